/*
 * Builds and mails market-visit reports: a daily sheet of raw visits, and a summary that lists
 * each visited customer with visit, order and sales figures, plus the customers that were not
 * visited. The Daily extra chooses the mode. In summary mode, WeeklyTransaction builds the summary
 * rows and stores them through SplashScreenActivity.dbHelper, then the lists and the area spinner
 * read them back. In daily mode, mailing chains three tasks: DailyMailTransaction writes the
 * visits workbook, WeeklyTransaction rebuilds the summary for the month to date, and
 * WeeklyMailTransaction writes the summary workbook and sends both files. The tasks pass state
 * through shared fields: bothfilesrequired, file, weeklyfile, maWeeklyList and the static results
 * string that exportToExcel sets.
 */
package com.elnolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.MarketVisit;
import com.elnolor.DataBase.MarketVisitSummary;
import com.elnolor.DataBase.Sales_Monthly;
import com.elnolor.DataBase.WeeklyVisit;
import com.elnolor.adapter.MarketVisitAdapter1;
import com.elnolor.adapter.MarketVisitAdapter2;
import com.elnolor.adapter.MarketVisitDailyAdapter1;
import com.elnolor.adapter.MarketVisitDailyAdapter2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;

public class MarketVisitReportActivity extends AppCompatActivity {

	/**
	 * listView1 holds the left column in both modes; listView2 holds the summary's right columns
	 * and listView3 the daily detail columns.
	 */
	private ListView listView1,listView2,listView3;
	/**
	 * Static, so it outlives the activity; onCreate empties it each time the screen opens.
	 */
	public static List<String> path = new ArrayList<String>();
	/**
	 * Customers not visited in the current date range, reloaded at each area boundary while the
	 * summary rows are built.
	 */
	static List<MarketVisit>  WeeklyListNonVisited;
	/**
	 * Not-visited customers that WeeklyTransaction appends after the grouped rows, sorted by area.
	 */
	List<MarketVisit> TEMP;
	/**
	 * Every stored visit; onCreate loads it in daily mode and DailyMailTransaction reloads it
	 * before exporting.
	 */
	static List <MarketVisit> maList1;
	/**
	 * Visited customers for the current range. WeeklyTransaction fills it, and
	 * WeeklyMailTransaction needs it filled before it runs.
	 */
	static List <WeeklyVisit> maWeeklyList;
	/**
	 * Summary rows under construction in WeeklyTransaction. The list is reset at the start of each
	 * run and saved to the database at the end.
	 */
	List <MarketVisitSummary> list;
	MarketVisitAdapter1 marketVisitAdapter1;
	MarketVisitAdapter2 marketVisitAdapter2;
	MarketVisitDailyAdapter1 dailyAdapter1;
	MarketVisitDailyAdapter2 dailyAdapter2;
	Context context;
	/**
	 * One dialog field shared by all four tasks, so each onPreExecute replaces the reference that
	 * the matching onPostExecute dismisses.
	 */
	ProgressDialog pd;
	HorizontalScrollView weekly;
	LinearLayout daily;
	TextView noofvisit,nooforder, orderval, colctnval, outstand,area,title,Y1,Y2,Y3,Y4,Y5,Y6,Y7,Y8,Y9,Y10,Y11,Y12,Y13,Total;
	ImageView img_back,mail,clear1;


	/**
	 * Static result flag written by the tasks and by exportToExcel. A task that exports returns
	 * whatever value it holds once export finishes.
	 */
	static String results = "false";
	String Category, subCategory;
	String tempname, end,Daily;
	/**
	 * Output workbooks in the cache directory: file for daily visits, weeklyfile for the summary.
	 * Both are static so a later task can attach the file an earlier task wrote.
	 */
	static File file,weeklyfile;
	/**
	 * Default shared preferences; the "NAME" key supplies the workbook file names.
	 */
	SharedPreferences set;
	/**
	 * True only in daily mode until WeeklyMailTransaction resets it. While it is set,
	 * DailyMailTransaction chains into WeeklyTransaction, and WeeklyTransaction chains into
	 * WeeklyMailTransaction instead of filling the lists.
	 */
	boolean bothfilesrequired = false;
	String article,article_search,display,category_name = null, subCategory_name = null ;
	/**
	 * Static workbook that each exportToExcel call replaces.
	 */
	static HSSFWorkbook wb;
	/**
	 * Cache directory chosen by each mail task before it writes; the external cache is used when
	 * storage is mounted.
	 */
	public static  String cachePath;
	static File myDir,myDirs;
	String start;
	String art;
    Spinner cust_orderdby;
	/**
	 * Private named preferences; their "name" key fills the mail body and the employee column of
	 * not-visited rows.
	 */
	SharedPreferences prefs;
	/**
	 * The month-to-date range as yyyy-MM-dd strings, set only when bothfilesrequired is true and
	 * reused by the not-visited queries in that run.
	 */
	String newFormat1,newFormat2;
	/**
	 * Message of the last export exception, shown in the daily mail failure toast.
	 */
	String error_msg="";
	/**
	 * Finds the views, reads the intent extras, starts the load for the chosen mode and wires the
	 * mail, scroll and back handlers. Any exception during setup, such as one from an intent with
	 * no extras, is shown in a dialog, and the activity stays open.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marketvisitreport);

		try {

			weekly =  (HorizontalScrollView)this.findViewById(R.id.my_scrollview);
			daily =  (LinearLayout)this.findViewById(R.id.tabledaily);

			// The extras must include "Daily". Any value other than "NO" selects daily mode.
			Bundle bundle = getIntent().getExtras();
			Daily = bundle.getString("Daily");

			// Two preference stores are used: prefs for the executive's display name and set for
			// the name used in file names.
			prefs=getSharedPreferences("com.westernsale", MODE_PRIVATE);
			set=PreferenceManager.getDefaultSharedPreferences(this);

			path.clear();


			display = getIntent().getStringExtra("tag");

			article = getIntent().getStringExtra("article");
			article_search= getIntent().getStringExtra("article_search");

			// article takes precedence; article_search is used only when article is absent.
			if (article != null) {
				art = article;
			} else {
				art = article_search;
			}

			subCategory = getIntent().getStringExtra("subCategory");
			Category = getIntent().getStringExtra("Category");

			category_name = Category;
			subCategory_name = subCategory;

          	clear1 = (ImageView) findViewById(R.id.clear1);
			title = (TextView) findViewById(R.id.title);
			noofvisit = (TextView) findViewById(R.id.noofvisit);
			nooforder = (TextView) findViewById(R.id.nooforder);
			orderval = (TextView) findViewById(R.id.orderval);
			colctnval = (TextView) findViewById(R.id.colctnval);
			outstand = (TextView) findViewById(R.id.outstdng);
			area = (TextView) findViewById(R.id.area);
			mail = (ImageView) findViewById(R.id.mail);
			listView1 = (ListView) findViewById(R.id.my_list1);
			listView2 = (ListView) findViewById(R.id.my_list2);
			listView3 = (ListView) findViewById(R.id.my_list3);

			img_back = (ImageView) findViewById(R.id.backbutton);

			Y1 = (TextView) findViewById(R.id.y1);
			Y2 = (TextView) findViewById(R.id.y2);
			Y3 = (TextView) findViewById(R.id.y3);
			Y4 = (TextView) findViewById(R.id.y4);
			Y5 = (TextView) findViewById(R.id.y5);
			Y6 = (TextView) findViewById(R.id.y6);
			Y7 = (TextView) findViewById(R.id.y7);
			Y8 = (TextView) findViewById(R.id.y8);
			Y10 = (TextView) findViewById(R.id.y10);
			Y11 = (TextView) findViewById(R.id.y11);
			Y12 = (TextView) findViewById(R.id.y12);
			Y13 = (TextView) findViewById(R.id.y13);
			Total = (TextView) findViewById(R.id.total);
			Y9 = (TextView) findViewById(R.id.y9);


			cust_orderdby = (Spinner) findViewById(R.id.spinner);

			// Tapping the area header opens the area spinner's dropdown.
			area.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cust_orderdby.performClick();
				}
			});


			// Summary mode: the start and end extras are passed unchanged to the visit queries, so
			// they must already be in the format the database expects.
			if (Daily.equals("NO")) {
				title.setText("Market Visit Summary");
				start = bundle.getString("start");
				end = bundle.getString("end");
				weekly.setVisibility(View.VISIBLE);
				daily.setVisibility(View.GONE);
				new WeeklyTransaction().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Daily mode always mails two files, so the chain flag is raised here.
				bothfilesrequired = true;
				title.setText("Daily Visit Summary");
				weekly.setVisibility(View.GONE);
				daily.setVisibility(View.VISIBLE);
				maList1 = SplashScreenActivity.dbHelper
						.selectAllVisits();

				// With no visits the daily lists stay empty and only a toast appears.
				if (maList1.size() > 0) {

					new DailyTransaction().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					Toast.makeText(MarketVisitReportActivity.this,"No data available to mail",Toast.LENGTH_LONG).show();
				}
			}

			// The mail button follows the same mode test as onCreate: summary mode mails only the
			// summary, and daily mode starts the three-task chain.
			mail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (Daily.equals("NO")) {
						new WeeklyMailTransaction().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new DailyMailTransaction().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}

				}
			});




			// forward touches so both lists scroll together
			listView1.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {

					listView2.dispatchTouchEvent(event);
					return false;
				}
			});


			// Keeps listView1 aligned with listView2 by copying the first visible position and
			// that row's pixel offset, so a row keeps its place even when partly scrolled off.
			listView2.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
									 int visibleItemCount, int totalItemCount) {
					View v = view.getChildAt(0);
					if (v != null) {
						listView1.setSelectionFromTop(firstVisibleItem, v.getTop());
					}
				}
			});




			// Back only finishes the activity; running tasks are not cancelled.
			img_back.setOnClickListener(new View.OnClickListener() {




				@Override
				public void onClick(View arg0) {
					finish();
				}
			});



		} catch (Exception e) {

			// Non-cancelable dialog that shows the exception text; dismissing it leaves the screen
			// as far as setup got.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MarketVisitReportActivity.this,R.style.myDialog);
			alertDialogBuilder.setMessage("Error Message : "+e.getLocalizedMessage()+". Please contact application team.")
					.setTitle("Error Found").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alertD = alertDialogBuilder.create();
			alertD.show();
		}



	}






	

	// the areas of the summary that WeeklyTransaction has filled; the first selection is the summary already shown
	private void setAreaSpinner() {
		// Reads the distinct areas from the summary table that WeeklyTransaction has just
		// rewritten.
		List<MarketVisitSummary> lists = SplashScreenActivity.dbHelper
				.selectAllMarketSummary("area");

		// One slot more than the number of areas for the "All Area" entry: three areas give a
		// four-element array.
		String strarea[] = new String[lists.size() + 1];
		strarea[0] = "All Area";

		for (int i = 0; i < lists.size(); i++) {
			strarea[i + 1] = lists.get(i).getArea();
		}

		ArrayAdapter<String> areas = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, strarea);


		areas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cust_orderdby.setAdapter(areas);
		// Passing false selects the first entry without animating the spinner.
		cust_orderdby.setSelection(0, false);

		cust_orderdby.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Re-reads every stored summary row. Unlike the first view built in
				// WeeklyTransaction.onPostExecute, this list gets no totals row appended.
				if(cust_orderdby.getSelectedItem().toString().equals("All Area")) {

					List<MarketVisitSummary> lists = SplashScreenActivity.dbHelper
							.selectAllMarketSummary(
									);

					marketVisitAdapter1 = new MarketVisitAdapter1(
							MarketVisitReportActivity.this,
							R.layout.marketlistitem1, lists);
					marketVisitAdapter2 = new MarketVisitAdapter2(
							MarketVisitReportActivity.this,
							R.layout.marketlistitem2, lists);

					listView1.setAdapter(marketVisitAdapter1);
					listView2.setAdapter(marketVisitAdapter2);

					marketVisitAdapter1.notifyDataSetChanged();
					marketVisitAdapter2.notifyDataSetChanged();
				}
				else {

					// Filters stored rows by the selected area name; both halves of the table get
					// new adapters over the same list so their rows line up.
					List<MarketVisitSummary> lists = SplashScreenActivity.dbHelper
							.selectAllMarketSummarys(
									""+cust_orderdby.getSelectedItem().toString());

					marketVisitAdapter1 = new MarketVisitAdapter1(
							MarketVisitReportActivity.this,
							R.layout.marketlistitem1, lists);
					marketVisitAdapter2 = new MarketVisitAdapter2(
							MarketVisitReportActivity.this,
							R.layout.marketlistitem2, lists);

					listView1.setAdapter(marketVisitAdapter1);
					listView2.setAdapter(marketVisitAdapter2);

					marketVisitAdapter1.notifyDataSetChanged();
					marketVisitAdapter2.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Writes all stored visits to a one-sheet workbook in the cache directory, then either
	 * continues the daily chain or opens a mail app with that file.
	 */
	private class DailyMailTransaction extends  AsyncTask<String,Void,String>{

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			 // A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
			 pd = new ProgressDialog(MarketVisitReportActivity.this);
			pd.setMessage("loading");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// The result string comes from results, which exportToExcel sets to "true" only after
			// the file is written.
			if(result.equals("true")){

             // While the chain flag is set, the summary is rebuilt for the month to date, and
             // WeeklyTransaction then starts the mail with both files.
             if (bothfilesrequired){
				 new WeeklyTransaction().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			 }

			 else{
				     // Reached once WeeklyMailTransaction has cleared the flag. A
				     // single-attachment send whose body carries the executive name from prefs.
				     Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("vnd.android.cursor.dir/email");

					String message = "Please find below the attached."+System.getProperty("line.separator")+" Executive name : "+prefs.getString("name","");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Market Visit Daily Report");
					intent.putExtra(Intent.EXTRA_TEXT, message);

				 Uri uri = Utils.getUri(MarketVisitReportActivity.this, file);
				 intent.putExtra(Intent.EXTRA_STREAM, uri); startActivity(intent);


					 // Stored mail data is removed right after the send intent starts, whether or
					 // not the user completes the mail.
					 SplashScreenActivity.dbHelper.removeAllMails();



				}

			}

			else{
				// error_msg holds the exception message from doInBackground.
				Toast.makeText(MarketVisitReportActivity.this,"Mail Error : "+error_msg,Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			ArrayList<ArrayList<String>> listSheet = new ArrayList<>();
			ArrayList<String> listHeader = new ArrayList<>();

			// The external cache is used only when external storage reports MEDIA_MOUNTED;
			// otherwise the internal cache is used.
			String root = Environment.getExternalStorageDirectory().toString();

			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				cachePath = getExternalCacheDir().getPath();
			} else {
				cachePath = getCacheDir().getPath();
			}

			try {

				// Creates the external storage root; the workbook itself goes into cachePath.
				myDir = new File(root);
				myDir.mkdirs();

				String result = set.getString("NAME", "");
				// Strips every non-letter from the stored name, so "a.b 12" becomes "ab" and the
				// file is "ab.xls".
				String userName = result.replaceAll("[^a-zA-Z]+", "");

				String filename = userName + ".xls";
				file = new File(cachePath, filename);

				// Any old file of the same name is removed so each export starts fresh.
				if(file.exists()){
					file.delete();
				}

				// 13 columns; each data row below adds the same 13 visit fields in this order, and
				// exportToExcel needs at least four values per row.
				listHeader.add("Area");
				listHeader.add("Customer Code");
				listHeader.add("Name");
				listHeader.add("Order Value");
				listHeader.add("Collection Value");
				listHeader.add("Date");
				listHeader.add("Employee Name");
				listHeader.add("Remarks");
				listHeader.add("Entry Time");

				listHeader.add("Latitude");
				listHeader.add("Longitude");
				listHeader.add("Marked Locality");
				listHeader.add("Difference with Server Location");



				// Reloaded so that visits recorded since onCreate are included.
				maList1 = SplashScreenActivity.dbHelper
						.selectAllVisits();




				for (int i = 0; i <= maList1.size()-1; i++) {

					ArrayList<String> list = new ArrayList<>();

					list.add(maList1.get(i).getArea());
					list.add(maList1.get(i).getCustomerCode());
					list.add(maList1.get(i).getName());
					list.add(maList1.get(i).getOrderValue());
					list.add(maList1.get(i).getCollectionValue());
					list.add(maList1.get(i).getDate());
					list.add(maList1.get(i).getEmployeeName());
					list.add(maList1.get(i).getRemarks());
					list.add(maList1.get(i).getTime());

					list.add(maList1.get(i).getLatitude());
					list.add(maList1.get(i).getLongitude());
					list.add(maList1.get(i).getAreaMarked());
					list.add(maList1.get(i).getDifference());



					listSheet.add(list);

				}


				// On success exportToExcel sets results to "true"; an IOException during the write
				// reaches the HPSFException catch.
				exportToExcel("Tests", listHeader, listSheet,file);
			} catch (HPSFException e) {
				results = "false";
				error_msg = e.getMessage();
			}

			catch (Exception e) {
			results = "false";
				error_msg = e.getMessage();
			}



			// Returns the shared flag, so the outcome depends on the last assignment made by this
			// run or by exportToExcel.
			return results;
		}

	}






	
	
	
	/**
	 * Builds the two daily adapters over maList1, which onCreate has already loaded, and attaches
	 * them on the UI thread.
	 */
	private class DailyTransaction extends  AsyncTask<String,Void,String>{

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			 pd = new ProgressDialog(MarketVisitReportActivity.this);
			pd.setMessage("loading");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			if(result.equals("true")){

					// The daily detail columns go into listView3; listView2 is left for the
					// summary layout.
					listView1.setAdapter(dailyAdapter1);
					listView3.setAdapter(dailyAdapter2);



			}

			else{
				Toast.makeText(MarketVisitReportActivity.this,"Failed,please try again...",Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Both adapters share maList1, so row i on the left and on the right describe the same
			// visit.
			dailyAdapter1 = new MarketVisitDailyAdapter1(
					MarketVisitReportActivity.this,
					R.layout.marketlistitem1, maList1);
			dailyAdapter2 = new MarketVisitDailyAdapter2(
					MarketVisitReportActivity.this,
					R.layout.marketvisitdailyitem, maList1);
			results = "true";

			return results;
		}

	}

	/**
	 * Writes the stored summary rows plus a totals row to a second workbook, then sends it alone
	 * or together with the daily file.
	 */
	private class WeeklyMailTransaction extends  AsyncTask<String,Void,String>{

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			 pd = new ProgressDialog(MarketVisitReportActivity.this);
			pd.setMessage("loading");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			if(result.equals("true")){

				Intent intent;
				// ACTION_SEND_MULTIPLE carries an ArrayList of URIs in EXTRA_STREAM: the summary
				// file first, then the daily file written by DailyMailTransaction.
				if(bothfilesrequired) {

					 intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
					intent.setType("vnd.android.cursor.dir/email");
					String message = "Please find below the attached."+System.getProperty("line.separator")+" Executive name : "+prefs.getString("name","");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Market Visit Summary");
					intent.putExtra( Intent.EXTRA_TEXT, message);

					Uri weekly_uri = Utils.getUri(MarketVisitReportActivity.this, weeklyfile);
					Uri daily_uri = Utils.getUri(MarketVisitReportActivity.this, file);
					ArrayList<Uri> uris = new ArrayList<>();
					uris.add(weekly_uri);
					uris.add(daily_uri);
					// Clearing the flag ends the chain, so a later mail press in daily mode sends
					// only the daily file.
					bothfilesrequired = false;

					 // Stored mail data is cleared here for the two-file case, before the intent
					 // starts.
					 SplashScreenActivity.dbHelper.removeAllMails();
					System.out.print("CLEAN MAIL");
					intent.putExtra(Intent.EXTRA_STREAM, uris);

				}else{
					 // Summary mode: only the summary workbook is attached.
					 intent = new Intent(Intent.ACTION_SEND);
					intent.setType("vnd.android.cursor.dir/email");
					String message = "Please find below the attached."+System.getProperty("line.separator")+" Executive name : "+prefs.getString("name","");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Market Visit Summary");
					intent.putExtra( Intent.EXTRA_TEXT, message);

					Uri weekly_uri =  Utils.getUri(MarketVisitReportActivity.this, weeklyfile);
					intent.putExtra(Intent.EXTRA_STREAM,weekly_uri );
				}

				// Both branches share this single startActivity; the intent type is the same in
				// each.
				startActivity(intent);



			}

			else{
				// Any result other than "true", including "empty" from doInBackground, ends here.
				Toast.makeText(MarketVisitReportActivity.this,"Failed,please try again...",Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			ArrayList<ArrayList<String>> listSheet2 = new ArrayList<>();
			ArrayList<String> listHeader2 = new ArrayList<>();

			// Same cache-directory choice as the daily export.
			String root = Environment.getExternalStorageDirectory().toString();
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				cachePath = getExternalCacheDir().getPath();
			} else {
				cachePath = getCacheDir().getPath();
			}

			myDirs = new File(root);
			myDirs.mkdirs();

			String result = set.getString("NAME", "");
			String userName = result.replaceAll("[^a-zA-Z]+", "");


			// Same letter-only name with a "total" suffix: "ab" becomes "abtotal.xls".
			String filename = userName + "total.xls";

			weeklyfile = new File(cachePath, filename);

			if (weeklyfile.exists()){
				weeklyfile.delete();
			}
			List<Sales_Monthly> sales_monthlies = SplashScreenActivity.dbHelper
					.selectAllMonthlySales();
			// Needs the visit list from the last WeeklyTransaction run and at least one
			// monthly-sales row, because the header labels come from row 0.
			if (maWeeklyList.size() == 0 || sales_monthlies.size() == 0)
				return "empty";
			listHeader2.add("Area");
			listHeader2.add("Customer Code");
			listHeader2.add("Name");
			listHeader2.add("No of Visits");
			listHeader2.add("No of Order");
			listHeader2.add("Order Value");
			listHeader2.add("Collection Value");
			listHeader2.add("Outstanding");
			listHeader2.add("Employee Name");
			// Month labels run from thirteenth to first, matching the Y1 to Y13 columns and the
			// on-screen headers.
			listHeader2.add(sales_monthlies.get(0).getThirteenth_month());
			listHeader2.add(sales_monthlies.get(0).getTwelth_month());
			listHeader2.add(sales_monthlies.get(0).getEleventh_month());
			listHeader2.add(sales_monthlies.get(0).getTenth_month());
			listHeader2.add(sales_monthlies.get(0).getNineth_month());
			listHeader2.add(sales_monthlies.get(0).getEighth_month());
			listHeader2.add(sales_monthlies.get(0).getSeventh_month());
			listHeader2.add(sales_monthlies.get(0).getSixth_month());
			listHeader2.add(sales_monthlies.get(0).getFifth_month());
			listHeader2.add(sales_monthlies.get(0).getFourth_month());
			listHeader2.add(sales_monthlies.get(0).getThird_month());
			listHeader2.add(sales_monthlies.get(0).getSecond_month());
			listHeader2.add(sales_monthlies.get(0).getFirst_month());
			listHeader2.add(sales_monthlies.get(0).getOverall());


			tempname = maWeeklyList.get(0).getArea();


			// Rows come from the table WeeklyTransaction rewrote, not from maWeeklyList directly.
			List<MarketVisitSummary> lists = SplashScreenActivity.dbHelper
					.selectAllMarketSummary();
			MarketVisitSummary summary = SplashScreenActivity.dbHelper
					.sumAllMarketReport();



			for (int i = 0; i <= lists.size()-1; i++) {
				ArrayList<String> list = new ArrayList<>();
				list.add(lists.get(i).getArea());
				// Rows named "Total" get an empty customer code.
				if (lists.get(i).getCustomerName().equals("Total")){
					list.add("");

				}
				else{
					list.add(lists.get(i).getCustomerCode());

				}
				list.add(lists.get(i).getCustomerName());
				list.add(lists.get(i).getNoofVisit());
				list.add(lists.get(i).getNoofOrder());
				list.add(lists.get(i).getOrderValue());
				list.add(lists.get(i).getCollectionValue());
				list.add(lists.get(i).getOutstanding());
				list.add(lists.get(i).getEmployeeName());
				list.add(lists.get(i).getY1());
				list.add(lists.get(i).getY2());
				list.add(lists.get(i).getY3());
				list.add(lists.get(i).getY4());
				list.add(lists.get(i).getY5());
				list.add(lists.get(i).getY6());
				list.add(lists.get(i).getY7());
				list.add(lists.get(i).getY8());
				list.add(lists.get(i).getY9());
				list.add(lists.get(i).getY10());
				list.add(lists.get(i).getY11());
				list.add(lists.get(i).getY12());
				list.add(lists.get(i).getY13());
				list.add(lists.get(i).getTotal());

				listSheet2.add(list);


			}
			// The aggregate from sumAllMarketReport is added as the last row after all customer
			// rows.
			ArrayList<String> list2 = new ArrayList<>();
			list2.add(summary.getArea());
			list2.add(summary.getCustomerCode());
			list2.add(summary.getCustomerName());
			list2.add(summary.getNoofVisit());
			list2.add(summary.getNoofOrder());
			list2.add(summary.getOrderValue());
			list2.add(summary.getCollectionValue());
			list2.add(summary.getOutstanding());
			list2.add(summary.getEmployeeName());
			list2.add(summary.getY1());
			list2.add(summary.getY2());
			list2.add(summary.getY3());
			list2.add(summary.getY4());
			list2.add(summary.getY5());
			list2.add(summary.getY6());
			list2.add(summary.getY7());
			list2.add(summary.getY8());
			list2.add(summary.getY9());
			list2.add(summary.getY10());
			list2.add(summary.getY11());
			list2.add(summary.getY12());
			list2.add(summary.getY13());
			list2.add(summary.getTotal());
			listSheet2.add(list2);

			try {
				// Any exception here sets results to "false"; otherwise exportToExcel sets it to
				// "true".
				exportToExcel("weekly", listHeader2, listSheet2,weeklyfile);
			} catch (Exception e) {
				results = "false";
				e.printStackTrace();
			}

			return results;
		}

	}




	
	
	
	
	/**
	 * Builds the summary rows: each visited customer in the range, the not-visited customers of
	 * the same area after each area block, then all remaining not-visited customers. The rows
	 * replace the stored summary table.
	 */
	private class WeeklyTransaction extends  AsyncTask<String,Void,String>{

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			 pd = new ProgressDialog(MarketVisitReportActivity.this);
			pd.setMessage("loading");
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			if(result.equals("true")){

				// In the daily chain no lists are filled; the summary is only rebuilt so it can be
				// mailed.
				if(bothfilesrequired){

					new WeeklyMailTransaction().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				}
				else{

					// The totals row is added to the in-memory list only, after the customer rows,
					// so it shows last on screen.
					MarketVisitSummary summary = SplashScreenActivity.dbHelper
							.sumAllMarketReport();

					List<MarketVisitSummary> lists = SplashScreenActivity.dbHelper
							.selectAllMarketSummary();
					lists.add(summary);

					marketVisitAdapter1 = new MarketVisitAdapter1(
							MarketVisitReportActivity.this,
							R.layout.marketlistitem1, lists);
					marketVisitAdapter2 = new MarketVisitAdapter2(
							MarketVisitReportActivity.this,
							R.layout.marketlistitem2, lists);

					listView1.setAdapter(marketVisitAdapter1);
					listView2.setAdapter(marketVisitAdapter2);
					// Built after the table is rewritten so the area list matches the new rows.
					setAreaSpinner();
				}
			}
			else if(result.equals("empty")){
				Toast.makeText(MarketVisitReportActivity.this,"No data available to mail",Toast.LENGTH_LONG).show();
			}
			else{
				Toast.makeText(MarketVisitReportActivity.this,"Failed,please try again...",Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			// A fresh list each run, so rows from an earlier run are not carried over.
			list = new ArrayList<>();

			// The daily chain ignores start and end and always covers the current month up to
			// today.
			if(bothfilesrequired){
				// from the first day of the current month up to today
				Calendar cMonth = Calendar.getInstance();
				cMonth.set(Calendar.DAY_OF_MONTH, 1);
				Calendar cWeek = Calendar.getInstance();



				// Dates are formatted as dd/MM/yyyy, parsed back, then formatted as yyyy-MM-dd, so
				// the range reaches the queries in year-month-day order.
				SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");

				String starts = sdformat.format(cMonth.getTime());
				String ends = sdformat.format(cWeek.getTime());

				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

				Date first = null;

				Date second = null;

				try {
					first = dateFormat.parse(starts);
					second = dateFormat.parse(ends);
				} catch (Exception e) {
					e.printStackTrace();
				}


				SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");

				// If parsing failed, the range strings keep their previous values.
				if (first != null) {
					newFormat1 = form.format(first);
				}
				if (second != null) {
					newFormat2 = form.format(second);
				}
				maWeeklyList = SplashScreenActivity.dbHelper
						.selectAllWeeklyVisits(newFormat1,newFormat2);
			}
			else{
				maWeeklyList = SplashScreenActivity.dbHelper
						.selectAllWeeklyVisits(start,end);
			}


			// Returns before any UI change, so onPostExecute shows the "No data" toast and the
			// headers stay unchanged.
			if (maWeeklyList.size() == 0)
				return "empty";

			List<Sales_Monthly> sales_monthlies = SplashScreenActivity.dbHelper
					.selectAllMonthlySales();
			if (sales_monthlies.size() == 0)
				return "empty";


			// tempname tracks the area of the block being filled; it starts as the first visit's
			// area.
			tempname = maWeeklyList.get(0).getArea();


			// Header texts must be set on the UI thread; the runnable only reads the final list
			// captured from above.
			runOnUiThread(new java.lang.Runnable() {
				@Override
				public void run() {
					noofvisit.setText("No.Visit");
					nooforder.setText("No.Order");
					orderval.setText("Order Val");
					colctnval.setText("Colln.Val");
					outstand.setText("OutStading");
					// The on-screen Y1 to Y13 headers take month labels in reverse, thirteenth
					// down to first, matching how the row values are filled.
					Y1.setText(sales_monthlies.get(0).getThirteenth_month());
					Y2.setText(sales_monthlies.get(0).getTwelth_month());
					Y3.setText(sales_monthlies.get(0).getEleventh_month());
					Y4.setText(sales_monthlies.get(0).getTenth_month());
					Y5.setText(sales_monthlies.get(0).getNineth_month());
					Y6.setText(sales_monthlies.get(0).getEighth_month());
					Y7.setText(sales_monthlies.get(0).getSeventh_month());
					Y8.setText(sales_monthlies.get(0).getSixth_month());
					Y9.setText(sales_monthlies.get(0).getFifth_month());
					Y10.setText(sales_monthlies.get(0).getFourth_month());
					Y11.setText(sales_monthlies.get(0).getThird_month());
					Y12.setText(sales_monthlies.get(0).getSecond_month());
					Y13.setText(sales_monthlies.get(0).getFirst_month());
					Total.setText(sales_monthlies.get(0).getOverall());
				}
			});



			// Area blocks are found by comparing neighbouring rows, so visits of one area must be
			// adjacent; a split area would get its not-visited customers added once per block.
			for (int i = 0; i <= maWeeklyList.size() - 1; i++) {

				List<Sales_Monthly> montlysales = SplashScreenActivity.dbHelper
						.selectAllMonthlySales(maWeeklyList.get(i).getCustomerCode());

				Customer customer = SplashScreenActivity.dbHelper
						.selectCustomer(maWeeklyList.get(i).getCustomerCode());

				MarketVisitSummary summary = new MarketVisitSummary();

				summary.setArea(maWeeklyList.get(i).getArea());
				summary.setCustomerCode(maWeeklyList.get(i).getCustomerCode());
				summary.setCustomerName(maWeeklyList.get(i).getName());
				summary.setNoofVisit(maWeeklyList.get(i).getNoofVisit());
				summary.setNoofOrder(maWeeklyList.get(i).getNoofOrder());
				summary.setOrderValue(maWeeklyList.get(i).getOrderValue());
				summary.setCollectionValue(maWeeklyList.get(i).getCollectionValue());
				summary.setOutstanding(maWeeklyList.get(i).getOutstanding());
				summary.setEmployeeName(maWeeklyList.get(i).getEmployeeName());
				// Month figures come only from the customer's first monthly-sales row; a customer
				// with none gets "0" in every month column and the total.
				if (montlysales.size() > 0) {

					// Y1 takes the customer's own sale figure, not a monthly-sales column, and the
					// customer record must exist when sales rows do.
					summary.setY1(customer.getCustomer_sale());
					summary.setY2(montlysales.get(0).getTwelth_month());
					summary.setY3(montlysales.get(0).getEleventh_month());
					summary.setY4(montlysales.get(0).getTenth_month());
					summary.setY5(montlysales.get(0).getNineth_month());
					summary.setY6(montlysales.get(0).getEighth_month());
					summary.setY7(montlysales.get(0).getSeventh_month());
					summary.setY8(montlysales.get(0).getSixth_month());
					summary.setY9(montlysales.get(0).getFifth_month());
					summary.setY10(montlysales.get(0).getFourth_month());
					summary.setY11(montlysales.get(0).getThird_month());
					summary.setY12(montlysales.get(0).getSecond_month());
					summary.setY13(montlysales.get(0).getFirst_month());
					// Commas are stripped before parsing: a customer sale of "1,200" and an
					// overall of "3,450" give a total of "4650". A value that is not an integer
					// after stripping makes parseInt throw.
					summary.setTotal(((Integer.parseInt(customer.getCustomer_sale().replaceAll("[,]", ""))+(Integer.parseInt(montlysales.get(0).getOverall().replaceAll("[,]", ""))))+""));
				} else {
					summary.setY1("0");
					summary.setY2("0");
					summary.setY3("0");
					summary.setY4("0");
					summary.setY5("0");
					summary.setY6("0");
					summary.setY7("0");
					summary.setY8("0");
					summary.setY9("0");
					summary.setY10("0");
					summary.setY11("0");
					summary.setY12("0");
					summary.setY13("0");
					summary.setTotal("0");
				}
				montlysales.clear();
				list.add(summary);
				

				// at the end of an area, append the customers of that area that were not visited
				if (i < maWeeklyList.size() - 1) {

					// On an area change the not-visited list is re-queried with the same range
					// used for the visits.
					if (!tempname.equals(maWeeklyList.get(i + 1).getArea())) {

						if (bothfilesrequired) {
							 WeeklyListNonVisited = SplashScreenActivity.dbHelper
									.selectNotVisited(newFormat1,newFormat2);

						}
						else{
							WeeklyListNonVisited = SplashScreenActivity.dbHelper
									.selectNotVisited(start,end);
						}
						// Only not-visited customers of the area just finished are appended, right
						// after its visited rows.
						for (int k = 0; k <= WeeklyListNonVisited.size() - 1; k++) {

							if (maWeeklyList.get(i).getArea()
									.equals(WeeklyListNonVisited.get(k).getArea())) {

								// Assigned again after the loop, so the next block's area applies
								// even when this loop matches nothing.
								tempname = maWeeklyList.get(i + 1).getArea();
								List<Sales_Monthly> sales_monthlies1 = SplashScreenActivity.dbHelper
										.selectAllMonthlySales(WeeklyListNonVisited.get(k).getCustomerCode());

								Customer customer1 = SplashScreenActivity.dbHelper
										.selectCustomer(WeeklyListNonVisited.get(k).getCustomerCode());

								MarketVisitSummary summary1 = new MarketVisitSummary();
								summary1.setArea(WeeklyListNonVisited.get(k)
										.getArea());
								summary1.setCustomerCode(WeeklyListNonVisited.get(k)
										.getCustomerCode());
								summary1.setCustomerName(WeeklyListNonVisited.get(k)
										.getName());
								summary1.setNoofVisit("0");
								summary1.setNoofOrder("0");
								summary1.setOrderValue("0");
								summary1.setCollectionValue("0");
								summary1.setOutstanding(WeeklyListNonVisited.get(k)
										.getOutstanding());
								// Not-visited rows take the executive's display name, since no
								// visit record supplies one.
								summary1.setEmployeeName(prefs.getString("name",""));
								if (sales_monthlies1.size() > 0) {

									summary1.setY1(customer1.getCustomer_sale());
									summary1.setY2(sales_monthlies1.get(0).getTwelth_month());
									summary1.setY3(sales_monthlies1.get(0).getEleventh_month());
									summary1.setY4(sales_monthlies1.get(0).getTenth_month());
									summary1.setY5(sales_monthlies1.get(0).getNineth_month());
									summary1.setY6(sales_monthlies1.get(0).getEighth_month());
									summary1.setY7(sales_monthlies1.get(0).getSeventh_month());
									summary1.setY8(sales_monthlies1.get(0).getSixth_month());
									summary1.setY9(sales_monthlies1.get(0).getFifth_month());
									summary1.setY10(sales_monthlies1.get(0).getFourth_month());
									summary1.setY11(sales_monthlies1.get(0).getThird_month());
									summary1.setY12(sales_monthlies1.get(0).getSecond_month());
									summary1.setY13(sales_monthlies1.get(0).getFirst_month());
									summary1.setTotal(((Integer.parseInt(customer1.getCustomer_sale().replaceAll("[,]", ""))+(Integer.parseInt(sales_monthlies1.get(0).getOverall().replaceAll("[,]", ""))))+""));
								} else {
									summary1.setY1("0");
									summary1.setY2("0");
									summary1.setY3("0");
									summary1.setY4("0");
									summary1.setY5("0");
									summary1.setY6("0");
									summary1.setY7("0");
									summary1.setY8("0");
									summary1.setY9("0");
									summary1.setY10("0");
									summary1.setY11("0");
									summary1.setY12("0");
									summary1.setY13("0");
									summary1.setTotal("0");
								}
								sales_monthlies1.clear();
								list.add(summary1);
							}
						}
						// The next block starts with the following row's area.
						tempname = maWeeklyList.get(i + 1).getArea();
					}
				}

				else {

					// The last visit always closes its area block, so that area also gets its
					// not-visited customers appended.
					if (i == maWeeklyList.size() - 1) {

						if (bothfilesrequired) {
							 WeeklyListNonVisited = SplashScreenActivity.dbHelper
									.selectNotVisited(newFormat1,newFormat2);

						}
						else{
							WeeklyListNonVisited = SplashScreenActivity.dbHelper
									.selectNotVisited(start,end);
						}



						for (int k = 0; k <= WeeklyListNonVisited.size() - 1; k++) {

							if (maWeeklyList.get(i).getArea()
									.equals(WeeklyListNonVisited.get(k).getArea())) {

								tempname = maWeeklyList.get(i).getArea();
								List<Sales_Monthly> sales_monthlies1 = SplashScreenActivity.dbHelper
										.selectAllMonthlySales(WeeklyListNonVisited.get(k).getCustomerCode());

								Customer customer1 = SplashScreenActivity.dbHelper
										.selectCustomer(WeeklyListNonVisited.get(k).getCustomerCode());

								MarketVisitSummary summary1 = new MarketVisitSummary();
								summary1.setArea(WeeklyListNonVisited.get(k)
										.getArea());
								summary1.setCustomerCode(WeeklyListNonVisited.get(k)
										.getCustomerCode());
								summary1.setCustomerName(WeeklyListNonVisited.get(k)
										.getName());
								summary1.setNoofVisit("0");
								summary1.setNoofOrder("0");
								summary1.setOrderValue("0");
								summary1.setCollectionValue("0");
								summary1.setOutstanding(WeeklyListNonVisited.get(k)
										.getOutstanding());
								summary1.setEmployeeName(prefs.getString("name",""));
								if (sales_monthlies1.size() > 0) {

									summary1.setY1(customer1.getCustomer_sale());
									summary1.setY2(sales_monthlies1.get(0).getTwelth_month());
									summary1.setY3(sales_monthlies1.get(0).getEleventh_month());
									summary1.setY4(sales_monthlies1.get(0).getTenth_month());
									summary1.setY5(sales_monthlies1.get(0).getNineth_month());
									summary1.setY6(sales_monthlies1.get(0).getEighth_month());
									summary1.setY7(sales_monthlies1.get(0).getSeventh_month());
									summary1.setY8(sales_monthlies1.get(0).getSixth_month());
									summary1.setY9(sales_monthlies1.get(0).getFifth_month());
									summary1.setY10(sales_monthlies1.get(0).getFourth_month());
									summary1.setY11(sales_monthlies1.get(0).getThird_month());
									summary1.setY12(sales_monthlies1.get(0).getSecond_month());
									summary1.setY13(sales_monthlies1.get(0).getFirst_month());
									summary1.setTotal(sales_monthlies1.get(0).getOverall());
									summary1.setTotal(((Integer.parseInt(customer1.getCustomer_sale().replaceAll("[,]", ""))+(Integer.parseInt(sales_monthlies1.get(0).getOverall().replaceAll("[,]", ""))))+""));
								} else {
									summary1.setY1("0");
									summary1.setY2("0");
									summary1.setY3("0");
									summary1.setY4("0");
									summary1.setY5("0");
									summary1.setY6("0");
									summary1.setY7("0");
									summary1.setY8("0");
									summary1.setY9("0");
									summary1.setY10("0");
									summary1.setY11("0");
									summary1.setY12("0");
									summary1.setY13("0");
									summary1.setTotal("0");
								}
								sales_monthlies1.clear();
								list.add(summary1);
							}
						}
					}
				}
			}




			// Remaining not-visited customers, as returned for the same range, are added after all
			// visit blocks.
			if (bothfilesrequired) {
				TEMP = SplashScreenActivity.dbHelper
						.selectAllRemainingNonVisited(newFormat1,newFormat2);

			}

			else{
				TEMP = SplashScreenActivity.dbHelper
						.selectAllRemainingNonVisited(start,end);
			}

			// Sorted by area with String.compareTo, so this tail is grouped alphabetically and
			// case-sensitively.
			Collections.sort(TEMP, new Comparator<MarketVisit>() {
				public int compare(
						MarketVisit left,
						MarketVisit right) {
					return left.getArea().compareTo(right.getArea());
				}
			});

			// Each remaining customer gets a zero-visit row built the same way as those in the
			// area blocks.
			for (int k = 0; k <= TEMP.size() - 1; k++) {

				List<Sales_Monthly> sales_monthlies1 = SplashScreenActivity.dbHelper
						.selectAllMonthlySales(TEMP.get(k).getCustomerCode());

				Customer customer1 = SplashScreenActivity.dbHelper
						.selectCustomer(TEMP.get(k).getCustomerCode());

				MarketVisitSummary summary1 = new MarketVisitSummary();
				summary1.setArea(TEMP.get(k).getArea());
				summary1.setCustomerCode(TEMP.get(k).getCustomerCode());
				summary1.setCustomerName(TEMP.get(k).getName());
				summary1.setNoofVisit("0");
				summary1.setNoofOrder("0");
				summary1.setOrderValue("0");
				summary1.setCollectionValue("0");
				summary1.setOutstanding(TEMP.get(k).getOutstanding());
				summary1.setEmployeeName(prefs.getString("name",""));
				if (sales_monthlies1.size() > 0) {
					summary1.setY1(customer1.getCustomer_sale());
					summary1.setY2(sales_monthlies1.get(0).getTwelth_month());
					summary1.setY3(sales_monthlies1.get(0).getEleventh_month());
					summary1.setY4(sales_monthlies1.get(0).getTenth_month());
					summary1.setY5(sales_monthlies1.get(0).getNineth_month());
					summary1.setY6(sales_monthlies1.get(0).getEighth_month());
					summary1.setY7(sales_monthlies1.get(0).getSeventh_month());
					summary1.setY8(sales_monthlies1.get(0).getSixth_month());
					summary1.setY9(sales_monthlies1.get(0).getFifth_month());
					summary1.setY10(sales_monthlies1.get(0).getFourth_month());
					summary1.setY11(sales_monthlies1.get(0).getThird_month());
					summary1.setY12(sales_monthlies1.get(0).getSecond_month());
					summary1.setY13(sales_monthlies1.get(0).getFirst_month());
					summary1.setTotal(((Integer.parseInt(customer1.getCustomer_sale().replaceAll("[,]", ""))+(Integer.parseInt(sales_monthlies1.get(0).getOverall().replaceAll("[,]", ""))))+""));
				} else {
					summary1.setY1("0");
					summary1.setY2("0");
					summary1.setY3("0");
					summary1.setY4("0");
					summary1.setY5("0");
					summary1.setY6("0");
					summary1.setY7("0");
					summary1.setY8("0");
					summary1.setY9("0");
					summary1.setY10("0");
					summary1.setY11("0");
					summary1.setY12("0");
					summary1.setY13("0");
					summary1.setTotal("0");
				}
				sales_monthlies1.clear();
				list.add(summary1);
				results = "true";
			}
			// Set outside the loop too, so the run succeeds even when nothing remains to append.
			results = "true";


			// The old summary table is cleared and replaced, and setAreaSpinner and
			// WeeklyMailTransaction read this new content.
			SplashScreenActivity.dbHelper.removeAllVisitSummary();
			SplashScreenActivity.dbHelper.inserMarketSummary(list);

			return results;
		}

	}

	/**
	 * Returns true if Wi-Fi, mobile, or the active network reports connected, checked in that
	 * order.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null)
			if (info.isConnected()) {
				return true;
			}
		info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null)
			if (info.isConnected()) {
				return true;
			}
		info = connectivity.getActiveNetworkInfo();
		if (info != null)
			if (info.isConnected()) {
				return true;
			}
		return false;
	}

	
	
	
	/**
	 * Non-cancelable alert; a null status shows no icon, true shows the success icon and false the
	 * fail icon.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		 
		  android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
		  alertDialog.setTitle(title);
          alertDialog.setCanceledOnTouchOutside(false);
          alertDialog.setCancelable(false);
		  alertDialog.setMessage(message);
		  if(status != null)
		  	alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		  alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		      dialog.dismiss();
		      // Pressing OK ends the whole process, not only this activity.
		      System.exit(0);
		  }
		  });
		 
		  alertDialog.show();
	}



	/**
	 * Writes one sheet: a header row, then one row per inner list, with cells coloured by each
	 * row's values. Sets results to "true" after a successful write, and on an IOException sets
	 * "false" and throws HPSFException.
	 */
	public static void exportToExcel(String sheetName, ArrayList<String> header, ArrayList<ArrayList<String>> listValues, File file) throws HPSFException {

		// The static wb is replaced on every call, so only the latest export survives in it.
		wb = new HSSFWorkbook();
		final HSSFSheet sheet = wb.createSheet(sheetName);

		final CellStyle cs_dark_blue = wb.createCellStyle();
		final Font f_dark_blue = wb.createFont();
		f_dark_blue.setColor(IndexedColors.DARK_BLUE.getIndex());
		cs_dark_blue.setFont(f_dark_blue);

		final CellStyle cs_red = wb.createCellStyle();
		final Font f_red = wb.createFont();
		f_red.setColor(IndexedColors.RED.getIndex());
		cs_red.setFont(f_red);

		final CellStyle cs_black = wb.createCellStyle();
		final Font f_black = wb.createFont();
		f_black.setColor(IndexedColors.BLACK.getIndex());
		cs_black.setFont(f_black);



		final CellStyle cs_center = wb.createCellStyle();
		cs_center.setAlignment(CellStyle.ALIGN_CENTER);

		//write header
		int rnum = 0;
		// Header cells get the red style first; makeRowBold later replaces it.
		final HSSFRow headerRow = sheet.createRow(rnum++);
		int cnum = 0;
		for (final String column : header) {
			final HSSFCell cell = headerRow.createCell(cnum++);
			cell.setCellValue(column);
			cell.setCellStyle(cs_red);
		}

		//write data items
		for (final ArrayList<String> aListValue : listValues) {
			final HSSFRow row = sheet.createRow(rnum++);
			cnum = 0;
			for (final String value : aListValue) {
				final HSSFCell cell = row.createCell(cnum++);
				cell.setCellValue(value);


				// Colour is chosen per row: a row whose index-2 value is "Total" is black, and
				// every row must have at least four values.
				if(aListValue.get(2).equals("Total"))
					cell.setCellStyle(cs_black);

				else {
					// Index 3 is the visit count in the summary sheet and the order value in the
					// daily sheet, so rows with "0" there are dark blue and the rest red.
					if (aListValue.get(3).equals("0"))
						cell.setCellStyle(cs_dark_blue);
					else
						cell.setCellStyle(cs_red);
				}

			}
		}


		// Widths are in 1/256ths of a character: 3600 gives about 14 characters for columns 0 and
		// 1, 9000 about 35 for column 2, and 3000 about 11 for columns 3 to 27.
		for (int k=0;k<1;k++) {
			sheet.setColumnWidth(k, 3600);
		}

		for (int k=1;k<2;k++) {
			sheet.setColumnWidth(k, 3600);
		}

		for (int k=2;k==2;k++) {
			sheet.setColumnWidth(k, 9000);
		}

		for (int k=3;k<28;k++) {
			sheet.setColumnWidth(k, 3000);
		}

		//create bold font for header row values
		final HSSFRow rowA = sheet.getRow((short) 0);
		// This runs after the header loop, so the bold style replaces the red one on each header
		// cell.
		makeRowBold(wb, rowA);

		//Name the sheet
		wb.setSheetName(0, sheetName);

		// The target file is overwritten if present; results becomes "true" only after the
		// workbook is written and the stream closed.
		try {
			final FileOutputStream fos = new FileOutputStream(file);
			wb.write(fos);
			fos.close();
			results = "true";
		} catch (final IOException e) {
			// The IOException message is carried in the HPSFException, which the daily task stores
			// in error_msg.
			results = "false";
			throw new HPSFException(e.getMessage());
		}

	}

	/**
	 * Gives every cell of the row one new bold style in the default colour; each cell from 0 to
	 * the last must exist.
	 */
	public static void makeRowBold(final Workbook wb, final Row row) {
		final CellStyle style = wb.createCellStyle();
		final Font font = wb.createFont();
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);
		style.setFont(font);
		// getLastCellNum is one past the last cell index, so i < getLastCellNum visits every cell.
		for (int i = 0; i < row.getLastCellNum(); i++) {
			final Cell cell = row.getCell(i);
			cell.setCellStyle(style);
		}
	}




}
