/*
 * Lets a user review a list of customers, change one customer's type through a SOAP remote
 * function call, and email the list as a spreadsheet. On start the screen checks connectivity,
 * then getCustomerTypeInserted posts a search request; the customer ids in its reply select rows
 * from the local database into a CustomerTypeAdapter. Tapping a row opens a dialog whose spinner
 * picks a new type, and BackgroundTask sends the change. On success the same request method runs
 * again in insert mode, sending the change details and rebuilding the list from the reply. MyTask
 * writes the current list to an .xls file and hands it to an email chooser, sharing the progress
 * dialog and error fields with BackgroundTask.
 */
package com.elnolor.custType;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.Utils;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.sap.SAPServiceCaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class CustomerTypeActivity extends Activity {
	ListView listView;
	private MyApp globalVariable;

	/**
	 * first_load stays true until the first server reply arrives; while it is true, a failed
	 * request closes the screen instead of leaving it without a list.
	 */
	boolean first_load = true;
	Button save;
	ImageView img_back, mail,img_search;
	TextView txt_done_order, title, txt_from_date, txt_to_date;
	CustomerTypeAdapter itemArrayAdapter;
	SharedPreferences prefs;
	/**
	 * order_new flips on each tap of txt_done_order and is passed to the adapter's Sort, so taps
	 * alternate between its two orderings.
	 */
	boolean order_new = false;
	private ProgressDialog dialog;
	CustomerTypeActivity.BackgroundTask backgroundTask;
	ProgressDialog progressDialog;
	ImageView searchBack;
	LinearLayout Liner;
	private AutoCompleteTextView SearchEdit;
	/**
	 * list_selected is the customer from the last tapped row; BackgroundTask and insert-mode
	 * getParams both read it, so a row must be tapped before either runs.
	 */
	Customer list_selected;
	public static final int MSG_DOWNLOADED = 0;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};
	LinearLayout linerHome;
	/**
	 * shows holds the change-type dialog so the server reply and BackgroundTask can close it after
	 * a change.
	 */
	AlertDialog shows;
	ImageView SearchClose;
	Button cancel;
	ArrayAdapter<String> dataAdapter;
	/**
	 * Type names from the local database, with a placeholder at index 0.
	 */
	List<String> cust_type_spinner_list;
	List<Customer> cust_type_list;
	/**
	 * new_type is the type code picked in the spinner and is sent as the new value in the SOAP
	 * call.
	 */
	String new_type;
	/**
	 * _handler is created with the activity on the UI thread, so runnables posted to it from the
	 * progress ticker thread update the dialog on the UI thread.
	 */
	Handler _handler = new Handler();
	/**
	 * cust_type_code is indexed by spinner position minus one, so entry k is the code for the type
	 * shown at spinner position k+1.
	 */
	public static List<String> cust_type_code ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.activity_customer_type);
		// Logs one analytics event named after this class, carrying the user names stored in the
		// default preferences and in the app's named preference file.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Bundle bundle = new Bundle();
		SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
		String name2 = prefs2.getString("NAME", "");
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name2);
		SharedPreferences prefs3 = CustomerTypeActivity.this.getSharedPreferences("com.westernsale",
				Context.MODE_PRIVATE);
		String name3 = prefs3.getString("name", "");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name3);
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
		mFirebaseAnalytics.logEvent(getClass().getSimpleName(), bundle);
		// prefs is the named preference file read later for the employee name, user id and user
		// name.
		prefs = CustomerTypeActivity.this.getSharedPreferences("com.westernsale",
				Context.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.title);
		mail = (ImageView) findViewById(R.id.mail);
		img_back = (ImageView) findViewById(R.id.backbutton);
		listView = (ListView) findViewById(R.id.my_list);
		txt_done_order = (TextView) findViewById(R.id.txt_done_order);
		img_search = (ImageView)findViewById(R.id.searchbutton);
		searchBack = (ImageView) findViewById(R.id.SearchBack);
		SearchClose = (ImageView)findViewById(R.id.SearchClose);
		Liner = (LinearLayout)findViewById(R.id.LinearSearch);
		linerHome =(LinearLayout) findViewById(R.id.rlvt11);

		SearchEdit = (AutoCompleteTextView)findViewById(R.id.SearchEdit);
		SearchEdit.setThreshold(1);

		// globalVariable is the application object; it supplies the company code and name, the
		// testing flag and the service settings used by the requests.
		globalVariable = (MyApp) getApplicationContext();

		salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();
		cust_type_code = new ArrayList<>();
		// Inserting the placeholder at index 0 shifts each real type one spinner position down;
		// the selection listener subtracts one to reach the matching code.
		cust_type_spinner_list = SplashScreenActivity.dbHelper.selectAllPurpose(1);
		cust_type_spinner_list.add(0, "Select Type:-");

		dataAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, cust_type_spinner_list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// With no connected network the alert is shown and onCreate returns before any listener is
		// wired or the data request is made; the alert's OK button leaves the screen through
		// onBackPressed.
		if (!isConnectingToInternet()) {
			showAlertDialog(CustomerTypeActivity.this, "Internet Connection Error",
					"Please connect to working Internet connection", false);
			// stop executing code by return
			return;
		}

		// The progress dialog cannot be cancelled by the user; only the Volley reply or error
		// listener dismisses it.
		first_load = true;
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Getting data from the server...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// getCustomerTypeInserted only queues a Volley request and returns at once, so this worker
		// thread ends quickly; the list is filled later in the response listener, which Volley
		// runs on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getCustomerTypeInserted(false);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						handler.sendEmptyMessage(MSG_DOWNLOADED);
					}
				});

			}

		}).start();

		txt_done_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// itemArrayAdapter is created when a server reply arrives, so sorting applies to
				// the list loaded by the most recent reply.
				order_new = !order_new;
				itemArrayAdapter.Sort(order_new);

			}
		});
		searchBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing the text fires the TextWatcher, which resets the adapter filter to an
				// empty string before the search bar is hidden.
				SearchEdit.setText("");
				Liner.setVisibility(View.INVISIBLE);
				linerHome.setVisibility(View.VISIBLE);

				InputMethodManager inputMethodManager = (InputMethodManager) CustomerTypeActivity.this.getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(CustomerTypeActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);
			}
		});
		img_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Swaps the title bar for the search bar and opens the keyboard on the search
				// field; the close icon stays hidden until text is typed.
				Liner.setVisibility(View.VISIBLE);
				SearchClose.setVisibility(View.INVISIBLE);
				linerHome.setVisibility(View.INVISIBLE);
				InputMethodManager inputMethodManager = (InputMethodManager) CustomerTypeActivity.this.getSystemService(INPUT_METHOD_SERVICE);
				SearchEdit.requestFocus();
				inputMethodManager.showSoftInput(SearchEdit, 0);
			}
		});


		SearchClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SearchEdit.setText("");
				SearchClose.setVisibility(View.INVISIBLE);
			}
		});
		SearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Each change refilters the adapter with the whole current text, not just the
				// edited part; an empty string also hides the close icon.
				String searchString = SearchEdit.getText().toString();
				int textLength = searchString.length();
				if (textLength == 0) {
					SearchClose.setVisibility(View.INVISIBLE);
				} else {

					SearchClose.setVisibility(View.VISIBLE);
				}
				itemArrayAdapter.filter(searchString);

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From API 11 the task runs on the shared thread pool; earlier versions use plain
				// execute. The task exports cust_type_list as loaded by the last reply.
				if (Build.VERSION.SDK_INT >= 11) {
					MyTask task = new MyTask();

					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				} else {
					MyTask task = new MyTask();
					task.execute();
				}

			}
		});
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				// The tapped customer is stored in a field because the change button's task and
				// the later insert request read it from there, not from this listener.
				list_selected = (Customer) parent.getAdapter().getItem(position);
				AlertDialog.Builder builder = new AlertDialog.Builder(CustomerTypeActivity.this);

				// Get the layout inflater
				builder.setCancelable(false);

				LayoutInflater inflater = LayoutInflater.from(CustomerTypeActivity.this);
			final	View	convertView = (View) inflater.inflate(R.layout.customer_type_dialog, null);
				final TextView customername =  	 	convertView.findViewById(R.id.Customername);
				final TextView area = 			convertView.findViewById(R.id.area);
				final TextView cust_type = 		convertView.findViewById(R.id.customer_type);

				final Spinner spinner_type = 	convertView.findViewById(R.id.spinner_type);
				final EditText edit_type = 			convertView.findViewById(R.id.edit_type);

				final Button cancel = 			convertView.findViewById(R.id.cancel);
				final Button change = 			convertView.findViewById(R.id.change);
				customername.setText(list_selected.getName());
				area.setText(list_selected.getArea()+"  ( "+list_selected.getId()+"  )");
				cust_type.setText(list_selected.getType());
				// Every change dialog reuses the one ArrayAdapter built in onCreate.
				spinner_type.setAdapter(dataAdapter);
				spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   final View selectedView, int positions, long id) {
						final String selectedItem = (String) spinner_type.getSelectedItem();
						// Position 0 is the placeholder and clears the text field; for any other
						// position, for example 3, the code at cust_type_code index 2 becomes
						// new_type.
						if (selectedItem.equals("Select Type:-")) {

							edit_type.setText("");
						} else {

							edit_type.setText(selectedItem);
							new_type = cust_type_code.get(positions-1);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
				// Tapping the text field opens the spinner, so the field only ever shows a spinner
				// choice.
				edit_type.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						spinner_type.performClick();
					}
				});

				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						shows.cancel();
					}
				});

				change.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty text field means the placeholder is selected, so no request is
						// sent and a toast asks for a type.
						if (edit_type.getText().toString().equals("")){
							Toast.makeText(getApplicationContext(), "Please select new Cutomer type", Toast.LENGTH_SHORT).show();
						}else{
							// A new BackgroundTask is built on each tap because an AsyncTask
							// instance can execute only once.
							backgroundTask = new CustomerTypeActivity.BackgroundTask();
							if (Build.VERSION.SDK_INT >= 11) {
								backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							} else {
								backgroundTask.execute();
							}
						}
					}
				});
						builder.setView(convertView);
				 // builder.show() creates and displays the dialog; the result is kept in shows so
				 // later code can close it.
				 shows = builder.show();
				shows.setCancelable(false);
				shows.setCanceledOnTouchOutside(false);
				shows.show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	/**
	 * Posts to the customer type endpoint: with insert false it only asks for the list, with
	 * insert true it also sends the selected customer and the change time. Both modes rebuild the
	 * list from the reply in the same listener.
	 */
	public void getCustomerTypeInserted(final boolean insert) {
		StringRequest strRequest = new StringRequest(Request.Method.POST,
				EndPoints.URL_getTypeCustomer, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {

					// first_load is cleared before the reply is parsed, so from here on a parse
					// error leaves the screen open rather than finishing it.
					first_load = false;

					progressDialog.dismiss();
					// Closes a change dialog that is still open, which applies after an
					// insert-mode reply.
					if (shows != null) {
						if (shows.isShowing()) {
							shows.dismiss();
						}
					}
					cust_type_list = new ArrayList<Customer>();
					JSONObject jObj = new JSONObject(response);
					String customerCode = "";

					// check for success message in json
					String messages = jObj.getString("message");
					if (messages.equals("success")) {
						JSONArray jArray = jObj.getJSONArray("request_data");
						// Joins every cust_id into one comma-separated string with no trailing
						// comma; ids A1, B2, C3 give "A1,B2,C3", and an empty array gives an empty
						// string.
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject elem = jArray.getJSONObject(i);

							String cust_code = elem.getString("cust_id");

							if (i == jArray.length() - 1) {
								customerCode = customerCode + cust_code;
							} else {
								customerCode = customerCode + cust_code + ",";
							}
						}
						progressDialog.dismiss();
						// The joined ids go to the local database query, and its result replaces
						// cust_type_list, which MyTask later exports.
						cust_type_list = SplashScreenActivity.dbHelper
								.selectPendingCustType(customerCode);

						itemArrayAdapter = new CustomerTypeAdapter(
								CustomerTypeActivity.this,
								R.layout.customer_type_row, cust_type_list);
						// Saving the ListView state before swapping adapters and restoring it
						// after keeps the scroll position when the list is reloaded.
						Parcelable state = listView.onSaveInstanceState();
						listView.setAdapter(itemArrayAdapter);
						listView.onRestoreInstanceState(state);
					} else {

						Toast.makeText(getApplicationContext(),
								"Some error found to collect data from the server",
								Toast.LENGTH_SHORT).show();

					}

				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(),
							"Error,Please try again: " + e.getMessage(),
							Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					if (first_load) {
						finish();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The duration argument 1 is the value of Toast.LENGTH_LONG.
				Toast.makeText(getApplicationContext(),
						"Error,Please try again : " + error.getMessage(), 1).show();
				progressDialog.dismiss();
				// Only a failure before any reply has been handled closes the screen; later
				// failures keep the current list.
				if (first_load) {
					finish();
				}
			}
		}) {

			/**
			 * Passing the request parameters
			 * */
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Insert mode reads list_selected, so it may run only after a row has been tapped;
				// the timestamp comes from the device clock in yyyy-MM-dd HH:mm:ss form.
				if (insert) {
					params.put("insert", "true");
					params.put("emp_name", prefs.getString("name", ""));
					params.put("cust_id", list_selected.getId());
					params.put("cust_name", list_selected.getName());
					params.put("cust_area", list_selected.getArea());
					params.put("company_id", globalVariable.getCompany_code() + "");
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date date = new Date();
					params.put("updatedDate", sdf.format(date));
				} else {
					params.put("search", "true");
				}

				// Both modes send the user id, the customer code from the local database, and a
				// testing flag of 1 when the app's testing setting is "yes" and 0 otherwise.
				params.put("emp_id", prefs.getString("user_id", ""));
				params.put("customer",SplashScreenActivity.dbHelper.getCustomerCode());

				if(globalVariable.getTesting().equals("yes")){

					params.put("testing","1");

				}else{

					params.put("testing","0");

				}
				return params;
			}

		};

		// A 30000 ms timeout with zero retries means each request is sent once and fails after
		// thirty seconds without a reply.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MyVolley.getInstance(this).addToRequestQueue(strRequest);
	}


	/**
	 * Returns true as soon as Wi-Fi, mobile or the active network reports connected, checked in
	 * that order; false when none does or each lookup returns null.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			if (info.isConnected())
				return true;
		}

		info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null) {
			if (info.isConnected())
				return true;
		}

		info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			if (info.isConnected())
				return true;
		}

		return false;
	}


	/**
	 * The icon follows status: null sets no icon, true shows success and false shows fail. OK
	 * dismisses the dialog and calls onBackPressed, so the screen is left.
	 */
	public void showAlertDialog(Context context, String title, String message,
								Boolean status) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Set Dialog Title
		alertDialog.setTitle(title);

		// Set Dialog Message
		alertDialog.setMessage(message);

		if (status != null)
			// Set alert dialog icon
			alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Set OK Button
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Close Alert Dialog
				alertDialog.dismiss();

				CustomerTypeActivity.this.onBackPressed();
			}
		});

		// Show Alert Message
		alertDialog.show();
	}

	List<SalesMan> salesDeatails;

	/**
	 * Builds a spreadsheet of cust_type_list on a background thread, then on the UI thread hands
	 * it to an email chooser or offers a retry. It sets the shared error field to "no" or "yes".
	 */
	class MyTask extends AsyncTask<Integer, Integer, String> {
		protected String doInBackground(Integer... f_url) {
			// error is reset first so a failure from an earlier run does not block this one.
			error = "no";
			FileOutputStream out = null;

			HSSFWorkbook hwb = new HSSFWorkbook();
			HSSFSheet sheet = hwb.createSheet("Visit Plan");
			// Row 9 in one-based form repeats at the top of each printed page.
			sheet.setRepeatingRows(CellRangeAddress.valueOf("9:9"));

			// set column size
			sheet.setColumnWidth((short) 0, (short) (3500));
			sheet.setColumnWidth((short) 1, (short) (4000));
			sheet.setColumnWidth((short) 2, (short) (4000));
			sheet.setColumnWidth((short) 3, (short) (4000));
			sheet.setColumnWidth((short) 4, (short) (8000));
			sheet.setColumnWidth((short) 5, (short) (4000));
			sheet.setColumnWidth((short) 6, (short) (3000));
			salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();
			HSSFFont font = hwb.createFont();
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			HSSFCellStyle cellStyle = hwb.createCellStyle();
			cellStyle.setFont(font);
			cellStyle.setAlignment((short) 2);
			cellStyle.setFillForegroundColor((short) 50);
			cellStyle.setFillPattern((short) 1);

			// cell style for export_data

			HSSFCellStyle cellStyle_data_export = hwb.createCellStyle();
			cellStyle_data_export.setAlignment((short) 2);
			cellStyle_data_export
					.setFillForegroundColor((short) 48);
			cellStyle_data_export.setFillPattern((short) 1);
			cellStyle_data_export.setFont(font);
			cellStyle_data_export.setBorderBottom((short) 1);
			cellStyle_data_export.setBorderTop((short) 1);
			cellStyle_data_export.setBorderRight((short) 1);
			cellStyle_data_export.setBorderLeft((short) 1);
			cellStyle_data_export.setVerticalAlignment((short) 4);

			// cell style for data
			HSSFCellStyle cellStyle_data = hwb.createCellStyle();

			cellStyle_data.setVerticalAlignment((short) 4);
			cellStyle_data.setBorderBottom((short) 1);
			cellStyle_data.setBorderTop((short) 1);
			cellStyle_data.setBorderRight((short) 1);
			cellStyle_data.setBorderLeft((short) 1);
			HSSFCellStyle cellStyle_amt = hwb.createCellStyle();
			cellStyle_amt.setVerticalAlignment((short) 4);
			cellStyle_amt.setBorderBottom((short) 1);
			cellStyle_amt.setBorderTop((short) 1);
			cellStyle_amt.setBorderRight((short) 1);
			cellStyle_amt.setBorderLeft((short) 1);
			cellStyle_amt.setFont(font);

			HSSFCellStyle cellStyle_id = hwb.createCellStyle();
			cellStyle_id.setFont(font);

			HSSFCellStyle cellStyle_type_row = hwb.createCellStyle();
			cellStyle_type_row.setVerticalAlignment((short) 4);

			HSSFCellStyle cellStyle_expences = hwb.createCellStyle();
			cellStyle_expences.setAlignment((short) 2);
			cellStyle_expences.setFont(font);

			// Row 0 is the header with four columns: area, customer id, name and collected.
			int index = 0;
			HSSFRow row = sheet.createRow((short) index);
			row.setHeight((short) (500));
			short cellIndex = 0;
			// area
			HSSFCell cell3 = row.createCell(cellIndex++);
			cell3.setCellValue("Area");
			cell3.setCellStyle(cellStyle_data_export);
			// cust id
			cell3 = row.createCell(cellIndex++);
			cell3.setCellValue("Cust ID");
			cell3.setCellStyle(cellStyle_data_export);
			// name
			cell3 = row.createCell(cellIndex++);
			cell3.setCellValue("Cust Name");
			cell3.setCellStyle(cellStyle_data_export);

			cell3 = row.createCell(cellIndex++);
			cell3.setCellValue("Collected");
			cell3.setCellStyle(cellStyle_data_export);

			// Customer i goes in row i+1, so three customers fill rows 1 to 3 under the header.
			for (int i = 0; i < cust_type_list.size(); i++) {
				index = index + 1;
				HSSFRow row2 = sheet.createRow((short) index);
				row2.setHeight((short) (500));
				cellIndex = 0;

				Customer cd = cust_type_list.get(i);

				// An exception while filling a row is caught and ignored, leaving that row partly
				// filled and moving on to the next customer.
				try {

					// area
					cell3 = row2.createCell((short) cellIndex++);
					cell3.setCellValue(cd.getArea());
					cell3.setCellStyle(cellStyle_data);

					// cust id
					cell3 = row2.createCell((short) cellIndex++);
					cell3.setCellValue(cd.getId());
					cell3.setCellStyle(cellStyle_data);

					// name
					cell3 = row2.createCell((short) cellIndex++);
					cell3.setCellValue(cd.getName());
					cell3.setCellStyle(cellStyle_data);

					// collected
					cell3 = row2.createCell((short) cellIndex++);
					cell3.setCellValue(cd.getCollected());
					cell3.setCellStyle(cellStyle_data);


				}
				catch (Exception e){

				}
			}

			// The file goes to the app's external files directory under a fixed name, so each run
			// overwrites the previous export.
			String fileName = "cust_type_collected.xls";
			File file = new File(getExternalFilesDir(null), fileName);


			// Any failure while writing or closing sets error to "yes", which onPostExecute
			// checks; the returned string is the same either way.
			try {
				out = new FileOutputStream(file);
				hwb.write(out);
			} catch (IOException e) {
				error = "yes";
			} catch (Exception e) {
				error = "yes";
			} finally {
				// The stream is closed in finally so the file handle is released even when writing
				// fails.
				try {
					if (out != null)
						out.close();
				} catch (Exception e) {
					error = "yes";
				}
			}
			return "Task Completed.";
		}

		protected void onPostExecute(String result) {
			dialog.dismiss();
			// error is "no" only when writing and closing both succeeded, so the file at the fixed
			// path is complete.
			if (error.equals("no")) {
				Intent email;
				String fileName = "cust_type_collected.xls";
				File file = new File(getExternalFilesDir(null), fileName);
				// Utils.getUri builds the URI for the same path doInBackground wrote; this is what
				// gets attached.
				Uri uri = Utils.getUri(CustomerTypeActivity.this,
						file);
				// SEND_MULTIPLE with a one-item URI list attaches the file; the to and cc arrays
				// are empty, so the user enters recipients in the mail app.
				email = new Intent(Intent.ACTION_SEND_MULTIPLE);
				email.setType("vnd.android.cursor.dir/email");

				String to[] = {};
				String cc[] = {};

				email.putExtra(Intent.EXTRA_EMAIL, to);
				email.putExtra(Intent.EXTRA_CC, cc);
				ArrayList<Uri> uris = new ArrayList<Uri>();
				uris.add(uri);

				email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				// The body lists the employee name and id from prefs and the company name, each on
				// its own paragraph.
				String text = "Hi,"
						+ System.getProperty("line.separator")
						+ "\nPlease find the attached customer type collected  details,"
						+ System.getProperty("line.separator")
						+ "\nEmployee Name: "
						+ prefs.getString("name", "")
						+ System.getProperty("line.separator")
						+ "\nEmployee ID: "
						+ prefs.getString("USERNAME", "")
						+ System.getProperty("line.separator")
						+ "\nCompany Name: "
						+ globalVariable.getCompany_name()
						+ System.getProperty("line.separator") + "\n";
				email.putExtra(
						Intent.EXTRA_SUBJECT,
						"Customer Type "
								+ prefs.getString("name", "")
								+ "( "
								+ prefs.getString("USERNAME", "") + " ) ");
				email.putExtra(Intent.EXTRA_TEXT, "" + text);

				// The chooser lets the user pick a mail app; request code 3 is passed with the
				// result request.
				startActivityForResult(
						Intent.createChooser(email, "Send email..."), 3);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(CustomerTypeActivity.this, R.style.myDialog);
				builder.setMessage("Faile to send mail.").setTitle("Customer Type")
						.setNegativeButton("TRY AGAIN",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										// A fresh MyTask is built for the retry because an
										// AsyncTask instance can execute only once.
										if (Build.VERSION.SDK_INT >= 11) {
											MyTask task = new MyTask();

											task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

										} else {
											MyTask task = new MyTask();
											task.execute();
										}
									}
								});
				builder.show();

			}
		}

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(CustomerTypeActivity.this);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog.setTitle("Please wait ...");
			dialog.setMessage("customer type collected data processing...");
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setProgress(0);

			dialog.setCanceledOnTouchOutside(false);
			// Unlike BackgroundTask's dialog, this one can be cancelled with back.
			dialog.setCancelable(true);

			dialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			dialog.incrementProgressBy(1);

		}
	}

	String EX_ERROR_MSG, EX_SUCCESS_MSG;
	String error_msg = "";
	String error = "no";

	/**
	 * Sends the type change for list_selected through a SOAP call on a background thread, then
	 * reports the result; the OK button after a success reloads the list in insert mode. It sets
	 * error to "error" or "success" and fills EX_ERROR_MSG and EX_SUCCESS_MSG from the reply.
	 */
	private class BackgroundTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Showing progress dialog before sending the request
			error = "no";

			// The bar's maximum of 90 works with the ticker in doInBackground, which adds one step
			// per second.
			dialog = new ProgressDialog(CustomerTypeActivity.this);
			dialog.setTitle("Please wait ...");
			dialog.setMessage("Order is processing within...");
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setProgress(0);
			dialog.setMax(90);

			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);

			dialog.show();
			// Both messages are cleared so a call that returns nothing shows an empty error text
			// instead of one from an earlier run.
			EX_ERROR_MSG = "";
			EX_SUCCESS_MSG = "";
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if (error.equals("error")) {
				String text = "Failed \n Error : " + EX_ERROR_MSG;
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CustomerTypeActivity.this,R.style.myDialog);
				builder.setMessage(text).setTitle("Customer Type")
						.setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				builder.show();
			} else {
				// On success the change dialog is closed before the result is shown.
				if (shows.isShowing()) {
					shows.cancel();
				}
				String text = " Success message : " + EX_SUCCESS_MSG;
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CustomerTypeActivity.this,R.style.myDialog);
				builder.setMessage(text).setTitle("Customer Type").setCancelable(false)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// OK re-queries the server in insert mode; the reply listener then
								// dismisses this progress dialog, closes any open change dialog
								// and rebuilds the list.
								progressDialog = new ProgressDialog(CustomerTypeActivity.this);
								progressDialog.setMessage("Getting data from the server...");
								progressDialog.setCancelable(false);
								progressDialog.setCanceledOnTouchOutside(false);
								progressDialog.show();
								new Thread(new Runnable() {

									@Override
									public void run() {
									 getCustomerTypeInserted(true);

										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												handler.sendEmptyMessage(MSG_DOWNLOADED);
											}
										});

									}

								}).start();
							}
						});
				builder.show();
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// A separate ticker thread adds one step every second through _handler, so the bar
			// follows elapsed time, not the SOAP call; it closes the dialog when progress reaches
			// the maximum, about 90 seconds in.
			new Thread(new Runnable() {
				public void run() {
					try {

						while (dialog.getProgress() <= dialog.getMax()) {
							Thread.sleep(1000);
							_handler.post(new Runnable() {
								public void run() {
									dialog.incrementProgressBy(1);
								}
							});
							if (dialog.getProgress() == dialog.getMax()) {
								dialog.dismiss();
								break;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();

			// The request names a remote function and passes the new type code, the selected
			// customer's old type code, the customer id and the company code as an integer.
			SoapObject sb = new SoapObject(
					"urn:sap-com:document:sap:rfc:functions",
					"ZAPP_CUSTOMER_HIERARCHIE_UPD");
			new SimpleDateFormat("yyyy-MM-dd").format(new Date());

			sb.addProperty("IM_HKUNNR_N", new_type);

			sb.addProperty("IM_HKUNNR_O", list_selected.getType_code());

			sb.addProperty("IM_KUNNR", list_selected.getId());

			sb.addProperty("IM_VKORG", Integer.valueOf(globalVariable.getCompany_code()));

			error = "no";
			// The call blocks this worker thread until its result is returned; 15 * 60 * 1000 =
			// 900000 is passed as its fourth argument.
			SoapObject unwrap = SAPServiceCaller.webServiceCall(sb, globalVariable.getCustomer_type_url(), false,
					15 * 60 * 1000, globalVariable.getProdutionOrQuality());
			// A null result counts as an error; otherwise an EX_SUCCESS_MSG of "0" marks failure
			// and any other value marks success.
			if (unwrap != null) {
				EX_ERROR_MSG = unwrap.getProperty("EX_ERROR_MSG")
						.toString();

				EX_SUCCESS_MSG = unwrap.getProperty("EX_SUCCESS_MSG")
						.toString();

				if (EX_SUCCESS_MSG.equals("0")) {
					error = "error";
				} else {
					error = "success";

				}
			} else {
				error = "error";
			}
			return null;
		}
	}

}
