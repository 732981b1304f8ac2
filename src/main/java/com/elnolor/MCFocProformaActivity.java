/*
 * Lets the user claim a multi-product free-of-charge (FOC) offer for the selected customer and
 * saves the result as proforma rows. onCreate reads the offer from a "_"-separated intent string,
 * shows its tiers and lists the eligible products. The static mc_product map and
 * entered_allowed_num count are reset here and are read again when the user adds to the list.
 * mc_addToCart replaces any earlier rows for this offer with one row per entered product plus,
 * once a tier is reached, one free-goods row.
 */
package com.elnolor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elnolor.DataBase.Products;
import com.elnolor.DataBase.Proforma;
import com.elnolor.adapter.MCFocProforma_Adapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

//FOC proforma screen for an MC offer
public class MCFocProformaActivity extends Activity {
	Button btn_addToCart,btn_clearAll;
	
	ListView list;
	private MCFocProforma_Adapter adapter;
	/**
	 * These fields are static, so one value is shared by every instance; onCreate, clear, back and
	 * mc_addToCart each reset the count so no earlier visit leaks in.
	 */
	public static int error_num ;
	public static boolean netPrice;
	CheckBox check_netPrice;
	TextView title ;
	
	TextView txt_offer_details;
	/**
	 * Keys contain "_", and the part after the first "_" is stored on each proforma row.
	 */
	public static HashMap<String, Products> mc_product;
	/**
	 * Holds the first tier's minimum, which is the threshold the add button checks against.
	 */
	private int num_allowed=0;
	public static int entered_allowed_num;
	String customer_id,
	customer_name,customerGroup,customerSaleDst,customerCountry;
	
	String mc,mc_selection,mc_min_qty,mc_foc_qty,mc_foc_item;
	String foc_proforma = null;
	String[] min_quantity;
	
	float discount;

	String[] foc_quantity;
	String[] foc_item;
	SharedPreferences register;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mc_foc);

		try {

			customer_id = CustomerActivity.cust_selected.getId();
			customer_name = CustomerActivity.cust_selected.getName();
			customerGroup = CustomerActivity.cust_selected.getGroup();
			customerSaleDst = CustomerActivity.cust_selected.getSaleDst();
			customerCountry = CustomerActivity.cust_selected.getCountry();
			
			register = PreferenceManager.getDefaultSharedPreferences(this);
			ImageView backButton = (ImageView)findViewById( R.id.backbutton);
			title = (TextView)findViewById(R.id.title);
			list = (ListView)findViewById(R.id.gridView);
			txt_offer_details =	(TextView)findViewById(R.id.txt_offer_deatails);
			btn_addToCart = (Button)findViewById(R.id.btn_addToCart);
			btn_clearAll = (Button)findViewById(R.id.btn_clearAll);
			btn_addToCart.setText("ADD TO LIST");
			
			check_netPrice = (CheckBox)findViewById(R.id.check_netprice);

			
			mc_product = new HashMap<String, Products>();
			error_num = 0;
			
			
			String proforma = getIntent().getStringExtra("proforma");
			foc_proforma = proforma;
			
			// "_"-separated; after the first field: mc, selection, min qty list, FOC qty list, FOC item list
			String [] foc_details = new String[0];
			if(proforma != null)
			{
				foc_details = proforma.split("_");
			}
			
			mc = foc_details[1];
			mc_selection = foc_details[2];
			mc_min_qty = foc_details[3];
			mc_foc_qty = foc_details[4];
			mc_foc_item = foc_details[5];
			
			discount = getIntent().getFloatExtra("discount", 0);
			
			
			entered_allowed_num = 0;
			List<Products> poa_product_list = SplashScreenActivity.dbHelper.selectAllMCProformaProducts
					(mc,mc_selection,customer_id,
							customerGroup,customerSaleDst,customerCountry);
			btn_clearAll.setVisibility(View.VISIBLE);
			
			
			// A single tier yields one element. Its commas are stripped before parsing, so "5"
			// with FOC "1" and item "0" reads "Buy Any 5 Get 1 Free".
			min_quantity = mc_min_qty.split(",") ;
			
			if (min_quantity.length == 1) 
			{
				
				String min_qty = mc_min_qty.replace(",", "");
				String foc_qty=mc_foc_qty.replace(",", "");
				num_allowed = Integer.parseInt(min_qty);
				
				if(mc_foc_item.equals("0"))
				{
					txt_offer_details.setText("Buy Any "+min_qty+" Get "+foc_qty+" Free");
				}else
				txt_offer_details.setText("Buy Any "+min_qty+" Get "+foc_qty+" "+mc_foc_item+" Free");
				
			} else
			 {
				StringBuilder sb = new StringBuilder();
				foc_quantity = mc_foc_qty.split(",");
				foc_item = mc_foc_item.split(",");
				// The tier lists are read by the same index, so the FOC quantity and item lists
				// must hold at least as many entries as the minimum list.
				num_allowed = Integer.parseInt(min_quantity[0]);
				
				for(int i=0;i<min_quantity.length;i++)
				{
					if (i != 0) {
						sb.append("\n");
					}
					if(foc_item[i].equals("0"))
						sb.append("Buy Any " + min_quantity[i] + " Get " + foc_quantity[i] + " Free");
					else
						sb.append("Buy Any " + min_quantity[i] + " Get " + foc_quantity[i] + " " + foc_item[i] + " Free");
				}
				
				txt_offer_details.setText(sb.toString());
				

			}
			
			adapter = new MCFocProforma_Adapter(this,poa_product_list);
		  	list.setAdapter(adapter);
			
			btn_addToCart.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View arg0) {
				
					// Nothing entered blocks saving; a partial quantity asks for confirmation; a
					// reached minimum saves at once.
					if (entered_allowed_num== 0) {
						
						Toast.makeText(MCFocProformaActivity.this,
								"Minimum Quantity must be " + num_allowed,
								Toast.LENGTH_LONG).show();
					}else if (entered_allowed_num< num_allowed) {

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MCFocProformaActivity.this,R.style.myDialog);
						alertDialog.setMessage(
								"Minimum Quantity must be " + num_allowed
										+". Do you want to continue with this quantity?")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												mc_addToCart();
											}
										});

						alertDialog
								.setNegativeButton("Cancel", null);
						alertDialog.show();
					} else {
						mc_addToCart();
						
					}
				}
			});
			
			
			btn_clearAll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Removes rows already saved for this offer and date, then rebuilds the map
					// and list so the screen matches the emptied store.
					SplashScreenActivity.dbHelper.DeleteMCProformaitem(mc,customer_id,DateSummeryActivity.date_);
					
					mc_product = new HashMap<String, Products>();
					entered_allowed_num = 0;
					
					List<Products> poa_product_list = SplashScreenActivity.dbHelper.selectAllMCProformaProducts
							(mc,mc_selection,customer_id,
									customerGroup,customerSaleDst,customerCountry);
					adapter = new MCFocProforma_Adapter(MCFocProformaActivity.this,poa_product_list);
				  	list.setAdapter(adapter);
					
				}

				
			});
			backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dropping the shared map on leaving keeps the next opening from seeing this
					// offer's entries.
					mc_product = null;
					entered_allowed_num = 0;
					finish();
				}
			});
			
		} catch (Exception e) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(MCFocProformaActivity.this,R.style.myDialog);
			alertDialog.setMessage("Error Message : "+e.getLocalizedMessage()+". Please contact application team.").setTitle("Error Found")
			.setCancelable(false)
			.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.dismiss();
						}
					});

			AlertDialog alert = alertDialog.create();
			alert.show();
		}
	
	}
	
	
	@Override
	public void onBackPressed() {
		mc_product = null;
		entered_allowed_num = 0;
		finish();	
	}

	
	private void mc_addToCart() {
		
		// "0" is stored when no date is set or it fails to parse; otherwise "dd-MM-yyyy HH:mm:ss"
		// is rewritten as "yyyy-MM-dd HH:mm:ss".
		String date = "0";
					if (DateSummeryActivity.date_ != null) {
						try {
							
							Date newDate = new SimpleDateFormat(
									"dd-MM-yyyy HH:mm:ss").parse(DateSummeryActivity.date_);
							if (newDate != null) {
								SimpleDateFormat dateFormat =new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								date = dateFormat.format(newDate);
							} else {
								date = "0";
							}
						} catch (Exception e) {
							date = "0";
						}
					} else {
						date = "0";
					}

		// Earlier rows for this offer are deleted first, so saving again replaces them instead of
		// adding duplicates.
		SplashScreenActivity.dbHelper.DeleteMCProformaitem(mc,customer_id,DateSummeryActivity.date_);
		
		
		
		Set<String> set = mc_product.keySet();
		
		// "Y" marks the rows as meeting the first tier's minimum; "N" marks a partial quantity the
		// user confirmed.
		String complete = entered_allowed_num>=num_allowed? "Y":"N";
		
		// The first entry supplies the MC code and the starting minimum price, so the map must
		// hold at least one entry here.
		Products p = mc_product.get(set.iterator().next());
		
		if (p != null) {
		String article = p.getArticle();
		float min_price = p.getPrice();
		// the cheapest entered product becomes the free article unless the offer names one
		for (Iterator<String> iterator = set.iterator(); iterator.hasNext();) {

			String key_ = iterator.next();
					
			Products p_foc = mc_product.get(key_);
			
			if(p_foc != null)
			{
					
					// Each entered product is stored at its own quantity and price, with the key's
					// second part as an extra field.
					Proforma proforma_db = new Proforma(
							""+customer_id, p_foc.getArticle(),
							p_foc.getMc_foc_item_qty(), ""+p_foc.getPrice(), date, "0",
							discount,p.getMc(),complete,key_.split("_")[1],p_foc.getSellPrice());
					SplashScreenActivity.dbHelper
							.insertProforma(proforma_db);
				if(p_foc.getPrice()<min_price)	
				{
					min_price = p_foc.getPrice();
					article = p_foc .getArticle();
				}
			}
			
			}
			
			if(entered_allowed_num>=num_allowed)
			{
				// These arrays are split again because the single-tier path in onCreate never
				// fills them.
				foc_quantity = mc_foc_qty.split(",");
				foc_item = mc_foc_item.split(",");
				int focQty = 0;
				int minQty = 0;
				int tier = 0;
				
				// take the last tier whose minimum quantity is reached
				for(int i=0;i<min_quantity.length;i++)
				{
					// The tiers must be in ascending order because the loop stops at the first
					// unmet one. Any decimal part is dropped, so "10.0" counts as 10.
					if (Integer.parseInt(min_quantity[i].split("\\.")[0]) <= entered_allowed_num) {
						
						focQty  = Integer.parseInt(foc_quantity[i].split("\\.")[0]);
						minQty  = Integer.parseInt(min_quantity[i].split("\\.")[0]);
						tier = i;
					} else {
						break;
					}
				}
				
				// Integer division grants the tier's free quantity once per full multiple. For
				// example, with tiers "5,10", FOC "1,3" and 12 entered, tier 1 matches, and
				// 12/10*3 gives 3 free.
				int totalQtyDisc = (entered_allowed_num/minQty)*focQty;
				
				// "0" means the offer names no free item, so the cheapest entered article is given
				// instead.
				String focArticle = !foc_item[tier].equals("0") ? foc_item[tier] : article;
				
				// The free-goods row is stored with a price of "0".
				Proforma proforma = new Proforma("" + customer_id, focArticle, totalQtyDisc, "0", date, "0",
						discount, "0", p.getMc(), "0","0");
				SplashScreenActivity.dbHelper
				.insertProforma(proforma);
			}
			
		}
		
						
					Toast.makeText(MCFocProformaActivity.this, "Added to the Proforma", Toast.LENGTH_SHORT).show();
					// Resetting the count and finishing close the screen, so the next opening
					// starts from an empty entry.
					entered_allowed_num = 0;
					finish();
	}
}
