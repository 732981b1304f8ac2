/*
 * Binds each collection record in a list to a row that shows the customer code and name, coloured
 * by payment mode and dimmed when the receipt is cancelled. Tapping a row goes one of two ways.
 * When autoReceipt is 3 or the stored "e_receipt" preference is 1, the record and its position go
 * to the AdapterListener. Otherwise tapping the name opens an edit dialog filled in from the
 * record. The dialog's listeners share the chosen payment mode and the server-format receipt date
 * through adapter fields; on save they check the input, build a Collection and pass it to the
 * hosting CollectionReportActivity, so the context must be that activity.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.elnolor.CollectionReportActivity;
import com.elnolor.DataBase.Collection;
import com.elnolor.R;
import com.elnolor.model.search_collection.Datum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CollectionAdapter1 extends ArrayAdapter<Datum> {
	/**
	 * Implemented by the host, which receives the tapped record together with its list position.
	 */
	public interface AdapterListener {
		void onShowReceiptCancelDialog(Datum collection,int position);
	}

	/**
	 * The view fields below belong to the edit dialog opened most recently; each opening reassigns
	 * them, so the listeners of only one dialog see live views.
	 */
	TextView recp_date,cheque_date;
 	LinearLayout cno, cdate;
	TextView update, delete;
	TextView cusname;
	EditText amount, remarks, other, discount, grv, cheque_no, recept_no,invoice_no;
	/**
	 * Payment code for the open dialog: it starts from the record, the toggles and radio buttons
	 * change it, and the save handler reads it.
	 */
	String mode_of_payment;
	ToggleButton toggleButton1, toggleButton2, toggleButton3;
	/**
	 * recp_date_server holds the receipt date as year-month-day for saving, while the on-screen
	 * TextView shows it as day/month/year.
	 */
	String recp_date_server, temps;

	String temp1;
	int layoutResourceId;
	Context context;

	List<Datum> Items;
	AdapterListener mListener;
	private ListviewHolder viewhold;
	public ListviewHolder getViewhold() {
		return viewhold;
	}

	public void setViewhold(ListviewHolder viewhold) {
		this.viewhold = viewhold;
	}

	int previousposition = -1;
	private List<Datum> Items_filter;
	/**
	 * When this equals 3, the name tap always goes to the listener, whatever the preference says.
	 */
	int autoReceipt;

	/**
	 * The list is kept by reference, and Items_filter receives a separate copy of its entries.
	 * Today's date is read once here, so both date pickers open on the construction date.
	 */
	public CollectionAdapter1(Context context, int layoutResourceId, List<Datum> items ,AdapterListener listener, int autoReceipt) {
		super(context, layoutResourceId, items);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		Items = items;
		mListener = listener;

		this.Items_filter = new ArrayList<>();
		this.Items_filter.addAll(this.Items);
		this.autoReceipt = autoReceipt;

		mcurrentDate = Calendar.getInstance();
		mYear = mcurrentDate.get(Calendar.YEAR);
		mMonth = mcurrentDate.get(Calendar.MONTH);
		mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		prefs = context.getSharedPreferences(
				"com.westernsale", Context.MODE_PRIVATE);

	}
	SharedPreferences prefs;
	

	@Override
	public int getCount() {

		// The count comes from Items, the same list getView indexes into.
		return Items.size();
	}
	/**
	 * These are only set in the constructor and are never updated by a pick, so reopening a picker
	 * starts from the construction date again, not from the last choice.
	 */
	int mYear, mMonth, mDay;
	Calendar mcurrentDate;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Uses a view holder: the row is inflated only when no recycled view is given, and the
		// cast requires the context to be an Activity.
		ListviewHolder holder = null;
		View row = convertView;

		if (convertView == null) {
			row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
			holder = new ListviewHolder();

			holder.cuscode = (TextView) row.findViewById(R.id.cuscode);
			holder.cusname = (TextView) row.findViewById(R.id.cusname);
			row.setTag(holder);

		} else {
			holder = (ListviewHolder) convertView.getTag();
		}

		// Declared final so the click listeners below capture this row's record.
		final Datum collection = Items.get(position);

		// Alpha is set in both branches because a recycled row may still carry the dimming of an
		// earlier record.
		if(collection.getReceiptCancelled() == 1){
			row.setAlpha(0.5f);
		}else{
			row.setAlpha(1.0f);
		}


		// The enabled state follows the same condition the name-click handler tests, but the row
		// click listener is attached in every case.
		row.setEnabled(autoReceipt == 3 || prefs.getInt("e_receipt", 0) == 1);
		// Listeners are created anew on each bind so the record and position they capture match
		// the row's current contents.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onShowReceiptCancelDialog(collection, position);
			}
		});
		holder.cuscode.setText(collection.getCustomer_id());
		holder.cusname.setText(collection.getCustomer_name());

		holder.cusname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The preference is read again at click time, so a change made after binding takes
				// effect here.
				if(autoReceipt == 3 || prefs.getInt("e_receipt", 0) == 1) {
					mListener.onShowReceiptCancelDialog(collection, position);
				} else {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
					// Inflated without a parent because the dialog supplies its own container when
					// setView is called.
					View view = LayoutInflater.from(context).inflate(R.layout.collection_report_edit, null);

					update = view.findViewById(R.id.save);
					delete = view.findViewById(R.id.cancel);

					remarks = view.findViewById(R.id.remarks);

					final LinearLayout layout = (LinearLayout) view.findViewById(R.id.openinglayoutedittext);

					final RadioButton cash = view.findViewById(R.id.radioButtoncash);

					final RadioButton cheque = view.findViewById(R.id.radioButtoncheque);

					final LinearLayout netLayout = (LinearLayout) view.findViewById(R.id.depositlayout);
					recept_no = view.findViewById(R.id.recptno);
					recp_date =  view.findViewById(R.id.recptdate);

					toggleButton1 = view.findViewById(R.id.tb1);
					toggleButton2 =  view.findViewById(R.id.tb2);
					toggleButton3 = view.findViewById(R.id.tb3);


					cno =  view.findViewById(R.id.chequenolayout);
					cdate = view.findViewById(R.id.chequedatelayout);

					cusname = view.findViewById(R.id.cust_name);
					cheque_date =  view.findViewById(R.id.chequedate);
					cheque_no =  view.findViewById(R.id.chequeNo);
					invoice_no =  view.findViewById(R.id.invoiceno);
					amount =  view.findViewById(R.id.amount);

					discount =  view.findViewById(R.id.discount);

					grv =  view.findViewById(R.id.grv);
					other =  view.findViewById(R.id.other);

					cusname.setText(collection.getCustomer_name());
					recept_no.setText(collection.getReciept_no());
					recp_date.setText(collection.getReciept_date());
					recp_date_server = collection.getReciept_date();

					cheque_date.setText(collection.getCheque_date());
					cheque_no.setText(collection.getCheque_no());
					amount.setText(collection.getAmount());
					discount.setText(collection.getDiscount());
					grv.setText(collection.getGrv_amount());
					other.setText(collection.getDeduction());
					remarks.setText(collection.getRemarks());

					 ((Activity) context).getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					 mode_of_payment = collection.getMode_of_payment();

					// Initial state: "1" checks only toggle 1 and hides the cheque fields; "3"
					// checks toggle 2 and shows them; any other code checks toggle 3 and shows
					// netLayout. Within that last case, "5" selects the cheque radio and any other
					// code the cash radio, so "4" gives toggle 3 with cash and the cheque fields
					// hidden. The mode must not be null, or equals throws.
					if (collection.getMode_of_payment().equals("1")) {

						toggleButton2.setChecked(false);
						toggleButton3.setChecked(false);
						toggleButton1.setChecked(true);
						cno.setVisibility(View.GONE);
						cdate.setVisibility(View.GONE);
					} else if (collection.getMode_of_payment().equals("3")) {

						toggleButton1.setChecked(false);
						toggleButton3.setChecked(false);
						toggleButton2.setChecked(true);
						cno.setVisibility(View.VISIBLE);
						cdate.setVisibility(View.VISIBLE);
					} else {
						netLayout.setVisibility(View.VISIBLE);
						toggleButton1.setChecked(false);
						toggleButton2.setChecked(false);
						toggleButton3.setChecked(true);

						if(collection.getMode_of_payment().equals("5")){

							cash.setChecked(false);
							cheque.setChecked(true);
							cno.setVisibility(View.VISIBLE);
							cdate.setVisibility(View.VISIBLE);
						} else {

							cash.setChecked(true);
							cheque.setChecked(false);
							cno.setVisibility(View.GONE);
							cdate.setVisibility(View.GONE);
						}


					}

					// The two radio buttons are kept exclusive by hand: cash sets code "4",
					// unchecks cheque and hides the cheque fields.
					cash.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mode_of_payment = "4";
							cheque.setChecked(false);
							cash.setChecked(true);


							cno.setVisibility(View.GONE);
							cdate.setVisibility(View.GONE);
						}


					});

					cheque.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mode_of_payment = "5";
							cash.setChecked(false);
							cheque.setChecked(true);


							cno.setVisibility(View.VISIBLE);
							cdate.setVisibility(View.VISIBLE);
						}


					});

					// The picker's month is zero-based, hence the +1. For example, month index 2
					// and day 5 display as "5/3/year" and are stored as "year-3-5", with no zero
					// padding.
					recp_date.setOnClickListener(view1 -> {
						DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth,
												  int selectedday) {

								recp_date.setText(selectedday + "/"
										+ (selectedmonth + 1) + "/" + selectedyear);
								recp_date_server = selectedyear + "-"
										+ (selectedmonth + 1) + "-" + selectedday;
							}
						}, mYear, mMonth, mDay);
						mDatePicker.setTitle("Select date");

						mDatePicker.show();
					});


					// By the time the click arrives the ToggleButton has already flipped itself.
					// Tapping toggle 1 while it is on therefore turns it off, and the else branch
					// moves to toggle 2 with code "3", so exactly one toggle stays on.
					toggleButton1.setOnClickListener(view12 -> {
						// расклад кнопок та полів виборки типу оплати
						boolean on = ((ToggleButton) view12).isChecked();

						netLayout.setVisibility(View.GONE);
						mode_of_payment = "1";
						if (on) {
							toggleButton2.setChecked(false);
							toggleButton3.setChecked(false);
							toggleButton1.setChecked(true);
							cno.setVisibility(View.GONE);
							cdate.setVisibility(View.GONE);
						} else {
							mode_of_payment = "3";
							toggleButton2.setChecked(true);
							toggleButton1.setChecked(false);
							toggleButton3.setChecked(false);
							cdate.setVisibility(View.VISIBLE);
							cno.setVisibility(View.VISIBLE);
						}

					});




					// Same pattern as toggle 1: unchecking toggle 2 falls back to toggle 1 with
					// code "1" and hides the cheque fields.
					toggleButton2.setOnClickListener(view13 -> {
						boolean on1 = ((ToggleButton) view13).isChecked();
						netLayout.setVisibility(View.GONE);
						mode_of_payment = "3";
						if (on1) {
							toggleButton1.setChecked(false);
							toggleButton3.setChecked(false);
							toggleButton2.setChecked(true);
							cno.setVisibility(View.VISIBLE);
							cdate.setVisibility(View.VISIBLE);
						} else {
							mode_of_payment = "1";
							toggleButton1.setChecked(true);
							toggleButton2.setChecked(false);
							toggleButton3.setChecked(false);
							cno.setVisibility(View.GONE);
							cdate.setVisibility(View.GONE);
						}

					});



					// Turning toggle 3 on always resets the radio choice to cash (code "4");
					// turning it off falls back to toggle 1 with code "1" and hides netLayout.
					toggleButton3.setOnClickListener(view14 -> {
						boolean on2 = ((ToggleButton) view14).isChecked();

						if (on2) {
							mode_of_payment = "4";
							cash.setChecked(true);
							cheque.setChecked(false);
							cno.setVisibility(View.GONE);
							cdate.setVisibility(View.GONE);
							netLayout.setVisibility(View.VISIBLE);
							toggleButton1.setChecked(false);
							toggleButton2.setChecked(false);
							toggleButton3.setChecked(true);
						} else {
							mode_of_payment = "1";
							netLayout.setVisibility(View.GONE);
							toggleButton1.setChecked(true);
							toggleButton2.setChecked(false);
							toggleButton3.setChecked(false);
							cno.setVisibility(View.GONE);
							cdate.setVisibility(View.GONE);
						}

					});


					// The cheque date is kept only as the displayed day/month/year text, and that
					// text is what gets saved, unlike the receipt date, which has a separate
					// server form.
					cheque_date.setOnClickListener(view15 -> {
						DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth,
												  int selectedday) {

								cheque_date.setText(selectedday + "/"
										+ (selectedmonth + 1) + "/" + selectedyear);
							}
						}, mYear, mMonth, mDay);
						mDatePicker.setTitle("Select date");

						mDatePicker.show();
					});

					invoice_no.setText(collection.getInvoice_no());

					// Deleting is refused with a toast; the dialog stays open.
					delete.setOnClickListener(v12 -> Toast.makeText(context,"Delete not possible",Toast.LENGTH_SHORT).show());

					update.setOnClickListener(v1 -> {

						// The checks run in order: receipt number, then amount, then cheque number
						// and date whenever toggle 2 is on or toggle 3 is on with the cheque
						// radio. The first failure shows a toast and nothing is saved.
						if (recept_no.getText().toString().equals("")) {

							Toast.makeText(context,
									"Please enter the Reciept number.",
									Toast.LENGTH_LONG).show();
						} else if (amount.getText().toString().equals("")) {
							Toast.makeText(context,
									"Please enter the Amount.",
									Toast.LENGTH_LONG).show();
						} else if ((toggleButton2.isChecked())
								&& (cheque_no.getText().toString().equals("") || cheque_date.getText().toString().equals(""))) {

							Toast.makeText(context,
									"Please enter Cheque no and Cheque date.",
									Toast.LENGTH_LONG).show();
						} else if((toggleButton3.isChecked()) && cheque.isChecked() && (cheque_no.getText().toString().equals("")|| cheque_date.getText().toString().equals(""))) {

							Toast.makeText(context,
									"Please enter Cheque no and Cheque date.",
									Toast.LENGTH_LONG).show();

						} 
						
						
						else {
							// The id, receipt book number and customer come from the record and
							// cannot be edited. Cheque fields are saved only for codes "3" and
							// "5"; any other code stores empty strings.
							Collection new_collection = new Collection();

							new_collection.setId(collection.getId());
							new_collection.setReceipt_book_number(collection.getReceipt_book_number());
							new_collection.setReceptno(recept_no.getText().toString());
							new_collection.setRecptdate(recp_date_server);
							if(mode_of_payment.equals("3")||mode_of_payment.equals("5")){
								new_collection.setChequedate(cheque_date.getText().toString());
								new_collection.setChequeno(cheque_no.getText().toString());
							}else {
								new_collection.setChequedate("");
								new_collection.setChequeno("");
							}

							new_collection.setCustomercode(collection.getCustomer_id());
							new_collection.setCustomername(collection.getCustomer_name());

							new_collection.setInvoiceno(invoice_no.getText().toString());
							new_collection.setAmount(amount.getText().toString());
							new_collection.setDiscount(discount.getText().toString());
							new_collection.setGrv(grv.getText().toString());
							new_collection.setRemarks(remarks.getText().toString());
							new_collection.setOtherdeductions(other.getText().toString());

							((CollectionReportActivity)context).updateCollection(new_collection, mode_of_payment);

						}

					});

					// The dialog is kept in the activity's static shows field.
					builder1.setView(view);
					CollectionReportActivity.shows = builder1.show();

					CollectionReportActivity.shows.show();
				}
			}
		});


		// Colours are set on every bind so that recycled rows lose the previous record's colour.
		// Codes "1", "3" and "2" each get their own colour, and every other code shares one.
		if (collection.getMode_of_payment().equals("1")) {
			holder.cuscode.setTextColor(Color.parseColor("#330066"));
			holder.cusname.setTextColor(Color.parseColor("#330066"));
		} else if (collection.getMode_of_payment().equals("3")) {
			holder.cuscode.setTextColor(Color.parseColor("#994c00"));
			holder.cusname.setTextColor(Color.parseColor("#994c00"));
		} else if (collection.getMode_of_payment().equals("2")) {
			holder.cuscode.setTextColor(Color.parseColor("#FF4500"));
			holder.cusname.setTextColor(Color.parseColor("#FF4500"));
		} else {
			holder.cuscode.setTextColor(Color.parseColor("#006666"));
			holder.cusname.setTextColor(Color.parseColor("#006666"));
		}

		return row;
	}

	/**
	 * Caches the row's view lookups; getView only assigns and uses cuscode and cusname.
	 */
	static class ListviewHolder {
		TextView cuscode, cusname, recpto, recptdate, amount, disc, invno,
				chequeno, chqdate, grv;

	}

}
