package com.elnolor.DataBase;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elnolor.CustomerActivity;
import com.elnolor.MyApp;
import com.elnolor.vatNumber.ViewPagerActivity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
	SharedPreferences prefs;
	MyApp globalVariable;

	public List<ESMA> selectAllCertificate(boolean filter_edate,List<String> month_list,String filter_article) throws ParseException {
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.DAY_OF_YEAR,30);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		String formattedDate = df.format(cal.getTime());

		StringBuilder selectQuery = new StringBuilder("");
		String[] selectionArgs = null;
		if(filter_edate){
			selectQuery = new StringBuilder(" SELECT ESMA.*,ARTMERCH.articleDiscription,1 as exp FROM ESMA " +
					"  INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company="+globalVariable.getCompany_code()+
					" WHERE   ESMA.company="+globalVariable.getCompany_code()+" and EndDate <= \""+formattedDate+"\"");
		}else{
			if(filter_article != null){
				selectQuery = new StringBuilder(" SELECT ESMA.*,ARTMERCH.articleDiscription,0 as exp FROM ESMA " +
						"  INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company="+globalVariable.getCompany_code()+
						" WHERE  ESMA.company="+globalVariable.getCompany_code()+" and ESMA.Article = ?");
				selectionArgs = new String[]{filter_article};
			}else{
				if(month_list == null){
					selectQuery = new StringBuilder(" SELECT * FROM ( " +
							"SELECT ESMA.*,ARTMERCH.articleDiscription,1 as exp FROM ESMA" +
							"   INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company="+globalVariable.getCompany_code()+
							" WHERE ESMA.company="+globalVariable.getCompany_code()+" and EndDate <= \""+formattedDate+"\"" +
							" UNION " +
							"SELECT ESMA.*,ARTMERCH.articleDiscription,0 as exp FROM ESMA " +
							"  INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company="+globalVariable.getCompany_code()+
							"  WHERE   ESMA.company="+globalVariable.getCompany_code()+" and EndDate > \""+formattedDate+"\" ) ORDER BY  exp DESC");
				}else if(month_list!= null){
					for(String date:month_list) {
						if (!selectQuery.toString().equals("")) {
							selectQuery.append(" UNION ");
						}
						selectQuery.append("  SELECT ESMA.*,ARTMERCH.articleDiscription,0 " +
								"from ESMA INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company=").append(globalVariable.getCompany_code()).append("" +
								"  WHERE   ESMA.company=").append(globalVariable.getCompany_code());

						selectQuery.append(" and strftime('%m-%Y', EndDate) = ?");
					}
					selectionArgs = month_list.toArray(new String[0]);
				}
			}
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;

		cursor = db.rawQuery(selectQuery.toString(), selectionArgs);
		List<ESMA> esmaList = new ArrayList<ESMA>();
		// looping through all rows and adding to list

		if (cursor.moveToFirst()) {
			do {
				ESMA esma = new ESMA();
				esma.setArticle(cursor.getString(0));
				esma.setCertificateArticle(cursor.getString(1));
				esma.setCertificateNumber(cursor.getString(2));
				Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(3));
				Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(4));
				esma.setStartDate(new SimpleDateFormat("dd/MM/yyyy").format(startDate));
				esma.setEndDate(new SimpleDateFormat("dd/MM/yyyy").format(endDate));
				esma.setDescription(cursor.getString(6));
				esma.setExpired(cursor.getInt(7));

				esmaList.add(esma);
			} while (cursor.moveToNext());
		}
		cursor.close(); // Dont forget to close your cursor
		db.close();

		return esmaList;
	}
	public List<String> selectAllEndDate(String article) {
		String selectQuery = null;
		String[] selectionArgs = null;
		try {
			if(article == null)
				selectQuery = " SELECT DISTINCT strftime('%m-%Y', EndDate ) as valMonth FROM ESMA WHERE company="+globalVariable.getCompany_code()+" ORDER BY  EndDate";
			else {
				selectQuery = " SELECT DISTINCT strftime('%m-%Y', EndDate ) as valMonth FROM ESMA  WHERE company="+globalVariable.getCompany_code()+" and Article = ? ORDER BY  EndDate";
				selectionArgs = new String[]{article};
			}

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			cursor = db.rawQuery(selectQuery, selectionArgs);
			List<String> months = new ArrayList<String>();
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				months.add("ALL");
				do {
					months.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}

			cursor.close(); // Dont forget to close your cursor
			db.close();
			return months;
		}catch (Exception e){
			Log.i("DDDDDDDDD", "csdcd " + e.getMessage());
			return null;
		}
	}
	public void removeallvisited(){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("visited", null, null);
		db.close();
	}
	public long insertVisitedCustomers(Customer customer) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		String formattedDate = df.format(new Date());
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("companycode", Integer.valueOf(globalVariable.getCompany_code()));
		values.put("name", customer.getName());
		values.put("date", formattedDate);
		values.put("area", customer.getArea());
		values.put("cusid", customer.getId());

		long new_id = db.insert("visited", null, values);
		db.close();
		return new_id;
	}
	public List<Customer> selectAllVisited() {
		List<Customer> customerList = new LinkedList<Customer>();

		String selectQuery = "SELECT  * FROM visited WHERE companycode="+globalVariable.getCompany_code();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setName(cursor.getString(1));
				customer.setArea(cursor.getString(3));
				customer.setId(cursor.getString(4));

				customerList.add(customer);
			} while (cursor.moveToNext());
		}
		cursor.close(); // Dont forget to close your cursor
		db.close();
		return customerList;
	}
	public List<Customer> selectPendinGPSCollection() {
		List<Customer> customerList = new LinkedList<Customer>();
		String selectQuery = "SELECT name , area,id FROM Customer WHERE company="+globalVariable.getCompany_code()+" and id NOT IN" +
				" (SELECT cusid FROM visited WHERE companycode="+globalVariable.getCompany_code()+" )";


		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setName(cursor.getString(0));
				customer.setArea(cursor.getString(1));
				customer.setId(cursor.getString(2));
				customerList.add(customer);
			} while (cursor.moveToNext());
		}
		cursor.close(); // Dont forget to close your cursor
		db.close();
		return customerList;
	}
	public void selectPendingVAT(String CustomersVAtFile,HashMap<String,String> seencustomers) {
		ViewPagerActivity.customer_pending = new ArrayList<>();
		ViewPagerActivity.customer_collected = new ArrayList<>();


		String[] idArgs = splitIdList(CustomersVAtFile);
		String selectQuery_collected = "SELECT id,name,area,group_,country,1 as collected FROM Customer WHERE company="+globalVariable.getCompany_code()+" and id  IN (" + placeholders(idArgs.length) + ") order by name";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery_collected, idArgs);

		if (cursor.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setId(cursor.getString(0));
				customer.setName(cursor.getString(1));
				customer.setArea(cursor.getString(2));
				customer.setGroup(cursor.getString(3));
				customer.setCountry(cursor.getString(4));
				customer.setCollected(cursor.getInt(5));
				String data = seencustomers.get(cursor.getString(0));
				assert data != null;
				// stored as "vatNumber;attachmentCount"
				String[]vat_attach_data = data.split(";");
				customer.setVat_num(vat_attach_data[0]);
				customer.setAttachment_count(Integer.parseInt(vat_attach_data[1]));
				ViewPagerActivity.customer_collected.add(customer);
			} while (cursor.moveToNext());
		}

		String selectQuery_pending = "SELECT id,name,area,group_,country,0 as collected FROM Customer WHERE company="+globalVariable.getCompany_code()+" and " +
				" id NOT IN (" + placeholders(idArgs.length) + ") order by name";

		Cursor cursor2 = db.rawQuery(selectQuery_pending, idArgs);

		if (cursor2.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setId(cursor2.getString(0));
				customer.setName(cursor2.getString(1));
				customer.setArea(cursor2.getString(2));
				customer.setGroup(cursor2.getString(3));
				customer.setCountry(cursor2.getString(4));
				customer.setCollected(cursor2.getInt(5));
				ViewPagerActivity.customer_pending.add(customer);
			} while (cursor2.moveToNext());
		}

		cursor2.close();
		db.close();
	}
	public List<Customer> selectPendingCustType(String CustomersFile) {

		List<Customer> customer_collected = new ArrayList<>();
		List<Customer> customer_pending = new ArrayList<>();

		String[] idArgs = splitIdList(CustomersFile);
		String selectQuery_collected = "SELECT id,name,area,type_code,type, 1 as collected FROM Customer WHERE company="+globalVariable.getCompany_code()+" and id  IN (" + placeholders(idArgs.length) + ") order by name";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery_collected, idArgs);

		if (cursor.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setId(cursor.getString(0));
				customer.setName(cursor.getString(1));
				customer.setArea(cursor.getString(2));
				customer.setType_code(cursor.getString(3));
				customer.setType(cursor.getString(4));

				customer.setCollected(cursor.getInt(5));
				customer_collected.add(customer);
			} while (cursor.moveToNext());
		}

		String selectQuery_pending = "SELECT id,name,area,type_code,type,0 as collected FROM Customer WHERE company="+globalVariable.getCompany_code()+" and id NOT IN (" + placeholders(idArgs.length) + ") order by name";

		Cursor cursor2 = db.rawQuery(selectQuery_pending, idArgs);

		if (cursor2.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setId(cursor2.getString(0));
				customer.setName(cursor2.getString(1));
				customer.setArea(cursor2.getString(2));
				customer.setType_code(cursor2.getString(3));
				customer.setType(cursor2.getString(4));
				customer.setCollected(cursor2.getInt(5));
				customer_pending.add(customer);
			} while (cursor2.moveToNext());
		}
		cursor2.close();
		db.close();
		// pending customers are put in front of the collected ones
		if(customer_pending.size() > 0){
			for (Customer c :customer_pending) {
				customer_collected.add(0,c);
			}
		}
		return customer_collected;
	}
	public void selectAllProductsWithLiqudation(Customer customer) {
		String id = customer.getId();
		String custGroup = customer.getGroup();
		String custDistriChannel = customer.getSaleDst();
		String custCountry = customer.getCountry();
		// Select Liquidation with article filter
		String OrderType;
		if(!(prefs.getString("order_type_liq","")).equals(""))
			OrderType = prefs.getString("order_type_liq","");
		else
			OrderType = "ZWLS";

		String idArg = String.valueOf(id);
		String groupArg = String.valueOf(custGroup);
		String saleDstArg = String.valueOf(custDistriChannel);
		String countryArg = String.valueOf(custCountry);
		String orderTypeArg = String.valueOf(OrderType);
		String selectQuery = "select article from (SELECT  article FROM Products WHERE  table_=\"A952\" AND customer_id=? and company="+globalVariable.getCompany_code()+"  UNION " +
				"SELECT  article FROM Products WHERE  table_=\"A953\" AND custGroup=? and company="+globalVariable.getCompany_code()+"  UNION " +
				"SELECT  article FROM Products WHERE  table_=\"A954\" AND saleDst=? and company="+globalVariable.getCompany_code()+" UNION " +
				"SELECT  article FROM Products WHERE  table_=\"A955\" AND country=? and company="+globalVariable.getCompany_code()+" UNION " +
				"SELECT  article FROM Products WHERE  table_=\"A956\" AND company="+globalVariable.getCompany_code()+"" +
				" ) WHERE article IN " +
				"( SELECT DISTINCT article FROM Products WHERE  table_=\"A950\" AND customer_id=? AND salType=? and company="+globalVariable.getCompany_code()+"  " +
				"UNION SELECT DISTINCT article FROM Products WHERE  table_=\"A951\" AND salType=? and company="+globalVariable.getCompany_code()+" )";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{idArg, groupArg, saleDstArg, countryArg, idArg, orderTypeArg, orderTypeArg});
		List<String>arraylist = new ArrayList<>();
		if (cursor.moveToFirst()) {
			do {
				String article = (cursor.getString(0));
				arraylist.add(article);
			} while (cursor.moveToNext());
		}
		CustomerActivity.commonArticle = arraylist;
		String query = " SELECT DISTINCT products.*, NormalFoc.article ,ESMA.Article,YoungLifeFOC.yl_p_article,NEWPRODUCTS.Article  FROM ( select * from (select * from (select * from (SELECT  *,1 as priority FROM Products WHERE  table_=\"A950\" AND customer_id=? AND salType=? and company="+globalVariable.getCompany_code()+" " +
				"UNION SELECT  *,2 as priority FROM Products WHERE  table_=\"A951\" AND salType=? and company="+globalVariable.getCompany_code()+"" +
				")order by  priority) group by article HAVING MIN(priority)  order by priority,article) " +
				" UNION select * from (select * from  (SELECT  *,1 as priority FROM Products WHERE  table_=\"A952\" AND customer_id=? and company="+globalVariable.getCompany_code()+"  " +
				"UNION SELECT  *,2 as priority FROM Products WHERE  table_=\"A953\" AND custGroup=? and company="+globalVariable.getCompany_code()+"  " +
				"UNION SELECT  *,3 as priority FROM Products WHERE  table_=\"A954\" AND saleDst=? and company="+globalVariable.getCompany_code()+" " +
				" UNION SELECT  *,4 as priority FROM Products WHERE  table_=\"A955\" AND country=? and company="+globalVariable.getCompany_code()+" " +
				" UNION SELECT  *,5 as priority FROM Products WHERE  table_=\"A956\" and company="+globalVariable.getCompany_code()+" )" +
				" order by  priority) group by article HAVING MIN(priority)  order by priority,article)" +
				" AS products LEFT JOIN NormalFoc ON products.article=NormalFoc.article and NormalFoc.company="+globalVariable.getCompany_code()+" " +
				" AND  ( " +
				" NormalFoc.customer_id=? OR " +
				"NormalFoc.customer_group=?  OR" +
				" NormalFoc.customer_pricelist =\"03\"  ) " +
				" LEFT JOIN ESMA ON ESMA.Article=products.article and ESMA.company="+globalVariable.getCompany_code()+" " +
				" LEFT JOIN YoungLifeFOC ON YoungLifeFOC.yl_p_article=products.parent_article and YoungLifeFOC.yl_foc_p_uom=products.UOM and YoungLifeFOC.company="+globalVariable.getCompany_code()+" " +
				" LEFT JOIN NEWPRODUCTS ON NEWPRODUCTS.Article=products.article and NEWPRODUCTS.company="+globalVariable.getCompany_code();
		Cursor cursor2 = db.rawQuery(query, new String[]{idArg, orderTypeArg, orderTypeArg, idArg, groupArg, saleDstArg, countryArg, idArg, groupArg});

		if (cursor2.moveToFirst()) {
			do {
				Products products = new Products();
				products.setArticle(cursor2.getString(0));
				products.setArticleDiscription(cursor2.getString(1));
				products.setUOM(cursor2.getString(2));
				products.setTable(cursor2.getString(3));
				products.setSalType(cursor2.getString(4));
				products.setCustomer_id(cursor2.getString(5));
				products.setCustGroup(cursor2.getString(6));
				products.setSaleDst(cursor2.getString(7));
				products.setValFromDt(cursor2.getString(8));
				products.setValToDt(cursor2.getString(9));
				products.setSellPrice(cursor2.getString(10));
				products.setCurrency(cursor2.getString(11));
				products.setMc(cursor2.getString(12));
				products.setDevision(cursor2.getString(13));
				products.setBatch(cursor2.getString(14));
				products.setMc_min_qty(cursor2.getString(15));
				products.setMc_foc_qty(cursor2.getString(16));
				products.setMc_uom(cursor2.getString(17));
				products.setMc_foc_uom(cursor2.getString(18));
				products.setMc_foc_item(cursor2.getString(19));
				products.setBatch_qty(cursor2.getString(20));
				products.setMc_selection(cursor2.getString(21));
				products.setCountry(cursor2.getString(22));
				products.setParent_article(cursor2.getString(23));
				products.setBarcode(cursor2.getString(24));
				products.setExternalMC(cursor2.getInt(25));
				products.setCategory(cursor2.getString(28));
				products.setSubcategory(cursor2.getString(29));
				products.setNormalfoc_article(cursor2.getString(32));
				products.setESMA_Article(cursor2.getString(33));
				products.setParent_article(cursor2.getString(34));
				products.setNewProduct_Article(cursor2.getString(35));

				if(products.getTable().equals("A950") || products.getTable().equals("A951")){
					CustomerActivity.liquidation.add(products);
				}else{
					if(!arraylist.contains(products.getArticle()))
						CustomerActivity.products_.add(products);
					else
						CustomerActivity.products_.add(0,products);
				}

			} while (cursor2.moveToNext());
		}
		cursor2.close(); // Dont forget to close your cursor
		db.close();
	}
	public ArrayList<List<Products>> getAllProductsWithoutCustomerFilter() {
		ArrayList<List<Products>> products_liquidation = new ArrayList<>();
		List<Products> list_liq = new ArrayList<>();
		List<Products> list_product = new ArrayList<>();
		String OrderType;
		if(!(prefs.getString("order_type_liq","")).equals(""))
			OrderType = prefs.getString("order_type_liq","");
		else
			OrderType = "ZWLS";
		String query = " SELECT DISTINCT products.*, NormalFoc.article ,ESMA.Article,YoungLifeFOC.yl_p_article,NEWPRODUCTS.Article  FROM " +
				" ( select * from (select * from (select * from ( SELECT  *,1 as priority FROM Products WHERE  table_=\"A951\" AND salType=? " +
				"and company="+globalVariable.getCompany_code()+")order by  priority) group by article HAVING MIN(priority)  order by priority,article) " +
				" UNION select * from (select * from  (SELECT  *,1 as priority FROM Products WHERE  table_=\"A956\" and company="+globalVariable.getCompany_code()+" )order by  priority)" +
				" group by article HAVING MIN(priority)  order by priority,article)" +
				" AS products LEFT JOIN NormalFoc ON products.article=NormalFoc.article and NormalFoc.company="+globalVariable.getCompany_code()+" " +
				" AND  ( " +
				" NormalFoc.customer_pricelist =\"03\"  ) " +
				" LEFT JOIN ESMA ON ESMA.Article=products.article and ESMA.company="+globalVariable.getCompany_code()+" " +
				" LEFT JOIN YoungLifeFOC ON YoungLifeFOC.yl_p_article=products.parent_article and YoungLifeFOC.yl_foc_p_uom=products.UOM and YoungLifeFOC.company="+globalVariable.getCompany_code()+" " +
				" LEFT JOIN NEWPRODUCTS ON NEWPRODUCTS.Article=products.article and NEWPRODUCTS.company="+globalVariable.getCompany_code();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor2 = db.rawQuery(query, new String[]{String.valueOf(OrderType)});

		if (cursor2.moveToFirst()) {
			do {
				Products products = new Products();
				products.setArticle(cursor2.getString(0));
				products.setArticleDiscription(cursor2.getString(1));
				products.setUOM(cursor2.getString(2));
				products.setTable(cursor2.getString(3));
				products.setSalType(cursor2.getString(4));
				products.setCustomer_id(cursor2.getString(5));
				products.setCustGroup(cursor2.getString(6));
				products.setSaleDst(cursor2.getString(7));
				products.setValFromDt(cursor2.getString(8));
				products.setValToDt(cursor2.getString(9));
				products.setSellPrice(cursor2.getString(10));
				products.setCurrency(cursor2.getString(11));
				products.setMc(cursor2.getString(12));
				products.setDevision(cursor2.getString(13));
				products.setBatch(cursor2.getString(14));
				products.setMc_min_qty(cursor2.getString(15));
				products.setMc_foc_qty(cursor2.getString(16));
				products.setMc_uom(cursor2.getString(17));
				products.setMc_foc_uom(cursor2.getString(18));
				products.setMc_foc_item(cursor2.getString(19));
				products.setBatch_qty(cursor2.getString(20));
				products.setMc_selection(cursor2.getString(21));
				products.setCountry(cursor2.getString(22));
				products.setParent_article(cursor2.getString(23));
				products.setBarcode(cursor2.getString(24));
				products.setExternalMC(cursor2.getInt(25));
				products.setCategory(cursor2.getString(28));
				products.setSubcategory(cursor2.getString(29));
				products.setNormalfoc_article(cursor2.getString(32));
				products.setESMA_Article(cursor2.getString(33));
				products.setParent_article(cursor2.getString(34));
				products.setNewProduct_Article(cursor2.getString(35));

				if(products.getTable().equals("A951")){
					list_liq.add(products);
				}else{
					list_product.add(products);
				}

			} while (cursor2.moveToNext());
		}
		products_liquidation.add(0,list_product);
		products_liquidation.add(1,list_liq);
		cursor2.close(); // Dont forget to close your cursor
		db.close();
		return products_liquidation;
	}
	private static String[] splitIdList(String list) {
		List<String> ids = new ArrayList<>();
		if (list == null)
			return new String[0];
		for (String part : list.split(",")) {
			String id = part.trim();
			if (id.length() >= 2 && ((id.startsWith("'") && id.endsWith("'")) || (id.startsWith("\"") && id.endsWith("\""))))
				id = id.substring(1, id.length() - 1);
			if (!id.isEmpty())
				ids.add(id);
		}
		return ids.toArray(new String[0]);
	}
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}
}
