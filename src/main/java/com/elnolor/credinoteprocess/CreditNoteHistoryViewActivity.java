/*
 * Lists a customer's credit notes read from the local database. onCreate first logs an analytics
 * event named after this class. It then takes the employee id, status, customer name and date from
 * the launching intent's extras, passes them to DataBaseHelper.selectAllCredit, and binds the
 * returned list to the ListView through CrediNoteViewAdapterApproved. The back image finishes the
 * activity.
 */
package com.elnolor.credinoteprocess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.CreditNotes_approved;
import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.R;
import com.elnolor.adapter.CrediNoteViewAdapterApproved;

import java.util.List;

public class CreditNoteHistoryViewActivity extends Activity {
	TextView title;
	ImageView 	img_back;
	int totalImage = 0;
	SharedPreferences set;
	List<CreditNotes_approved> cn_list;
	public DataBaseHelper dbHelper = null;
	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creditnote_view_approved);
		getWindow().getAttributes().windowAnimations = R.style.Fade;

		String[] textparam = {"item_id", "item_name", "content_type"};
		FirebaseAnalytics mFirebaseAnalytics;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// The event's item id comes from the default preferences' "NAME" key and its item name
		// from the private preferences' "name" key; missing keys are logged as empty strings.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences prefs1 = CreditNoteHistoryViewActivity.this.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
		Bundle params = new Bundle();
		params.putString(textparam[0], prefs.getString("NAME", ""));
		params.putString(textparam[1], prefs1.getString("name", ""));
		params.putString(textparam[2], "text");
		mFirebaseAnalytics.logEvent(this.getClass().getSimpleName(), params);

		dbHelper = new DataBaseHelper(CreditNoteHistoryViewActivity.this);
		// The launching intent must carry extras, because b is read below with no null check.
		Bundle b = getIntent().getExtras();
		set = PreferenceManager.getDefaultSharedPreferences(this);
		title = (TextView) findViewById(R.id.title);
		title.setText(b.getString("customername"));
        img_back=findViewById(R.id.backbutton);
		ListView list1 = (ListView) findViewById(R.id.my_list);
		// The four extras are passed in the order employee id, status, customer name, date; the
		// resulting list backs the adapter directly.
		cn_list = dbHelper.selectAllCredit(b.getString("empid"), b.getString("status"), b.getString("customername"),b.getString("date"));
		totalImage = 0;
		CrediNoteViewAdapterApproved crediNoteViewAdapter=new CrediNoteViewAdapterApproved(this,  R.layout.creditnotviewrowupdated,  cn_list);

		list1.setAdapter(crediNoteViewAdapter);

        img_back.setOnClickListener(view -> finish());
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
