/*
 * Shows service details for the customer currently selected in CustomerActivity: a searchable
 * collection list, the driver and helper with tap-to-call numbers, upcoming delivery entries and
 * hidden login credentials. onCreate binds the views and listeners, then starts
 * BackgroundCollectionList, which posts the customer id and company code to a server endpoint off
 * the main thread and fills the views in onPostExecute. The search box filters through
 * service_adapter, which stays null until the reply holds at least one collection row, so typing
 * before then only toggles the clear icon. A missing, unreadable or unsuccessful reply closes the
 * activity after a toast.
 */
package com.elnolor;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.elnolor.adapter.ServiceAdapter;
import com.elnolor.custType.EndPoints;
import com.elnolor.custType.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends Activity {
	ImageView backButton,searchButton,SearchBack,SearchClose,ivCustomerCredentials;
	AutoCompleteTextView SearchEdit;
	LinearLayout LinearSearch,linear_home;
	ListView listView;
	TextView txt_driver,driver_phone,txt_helper,helper_phone,next_delivery,tvCustomerUsername,tvCustomerPassword;
	private ProgressDialog progressDialog;
	/**
	 * Application object; only its company code is read, for the request parameters.
	 */
	private MyApp globalVariable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);


		try {
			globalVariable = (MyApp) getApplicationContext();
			backButton = findViewById(R.id.backbutton);
			searchButton = findViewById(R.id.searchbutton);
			SearchBack = findViewById(R.id.SearchBack);
			SearchClose = findViewById(R.id.SearchClose);
			SearchEdit = findViewById(R.id.SearchEdit);
			linear_home = findViewById(R.id.linear_home);
			LinearSearch = findViewById(R.id.LinearSearch);


			listView = findViewById(R.id.listView);

			txt_driver = findViewById(R.id.txt_driver);
			driver_phone = findViewById(R.id.driver_phone);
			txt_helper = findViewById(R.id.txt_helper);
			helper_phone = findViewById(R.id.helper_phone);
			next_delivery = findViewById(R.id.next_delivery);

			ivCustomerCredentials=findViewById(R.id.ivCustomerCredentials);
			tvCustomerUsername=findViewById(R.id.tvCustomerUsername);
			tvCustomerPassword=findViewById(R.id.tvCustomerPassword);
			// The credential lines stay hidden until the icon is tapped; the tap removes the icon
			// and reveals both lines.
			ivCustomerCredentials.setOnClickListener(v -> {
                ivCustomerCredentials.setVisibility(View.GONE);
                tvCustomerUsername.setVisibility(View.VISIBLE);
                tvCustomerPassword.setVisibility(View.VISIBLE);
            });

			driver_phone.setOnClickListener(v -> {
                //call
                try {
                    // The call is placed only when CALL_PHONE is already granted; otherwise the
                    // tap does nothing, since no permission request is made here.
                    int permissionCheck = ActivityCompat.checkSelfPermission(
                            ServiceActivity.this, Manifest.permission.CALL_PHONE);

                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // Dials the number currently shown, which onPostExecute fills from the
                        // part after the semicolon in the first arrDriver entry.
                        callIntent.setData(Uri.parse("tel:" + driver_phone.getText().toString()));
                        startActivity(callIntent);

                    }
                }catch (Exception e){}
            });

			helper_phone.setOnClickListener(v -> {
                try {
                    // Builds the dial intent from the helper number shown; any exception from
                    // starting it is ignored.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + helper_phone.getText().toString()));
                    startActivity(callIntent);
                }catch (Exception e){}
            });

			// Runs on the thread pool executor rather than the default serial one, so it does not
			// queue behind other AsyncTasks.
			background_collection_list=new BackgroundCollectionList();
			background_collection_list.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			backButton.setOnClickListener(v -> ServiceActivity.this.finish());

			// Clearing the text here fires onTextChanged, which also resets the adapter filter to
			// an empty string before the search panel hides.
			SearchBack.setOnClickListener(v -> {
                SearchEdit.setText("");
                LinearSearch.setVisibility(View.INVISIBLE);
                linear_home.setVisibility(View.VISIBLE);

                // to hide soft key bard
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);

            });

			// The clear icon starts hidden and appears only once onTextChanged sees text in the
			// box.
			searchButton.setOnClickListener(v -> {
                LinearSearch.setVisibility(View.VISIBLE);
                SearchClose.setVisibility(View.INVISIBLE);
                linear_home.setVisibility(View.INVISIBLE);

                // popup keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                SearchEdit.requestFocus();
                imm.showSoftInput(SearchEdit, 0);

            });

			// Clearing fires onTextChanged, which re-filters with an empty string; the search
			// panel stays open.
			SearchClose.setOnClickListener(v -> {
                SearchEdit.setText("");

                SearchClose.setVisibility(View.INVISIBLE);

            });

			SearchEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
					String str = SearchEdit.getText().toString();
					// An empty field hides the clear icon and any text shows it.
					if (str.length() == 0) {
						SearchClose.setVisibility(View.INVISIBLE);
					} else {
						SearchClose.setVisibility(View.VISIBLE);
					}

					// The adapter is null until a non-empty collection list arrives, so earlier
					// typing filters nothing.
					if(service_adapter!=null) {
						service_adapter.filter(str);
					}

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

		} catch (Exception e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ServiceActivity.this, R.style.myDialog);
			builder.setMessage(
					"Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
					.setTitle("Error Found").setCancelable(false)
					.setPositiveButton("Ok",
							(arg0, arg1) -> arg0.dismiss()
                    );
			builder.show();
		}
	}

	BackgroundCollectionList background_collection_list;
	/**
	 * Holds the raw JSON rows from arrCollection and is passed straight to ServiceAdapter.
	 */
	List<JSONObject> collection_list;
	ServiceAdapter service_adapter;
	public class BackgroundCollectionList extends AsyncTask<Void, Void, JSONObject> {
		@Override
		protected void onPreExecute() {
			// Shown before the request and dismissed first in onPostExecute, whatever the result.
			progressDialog = new ProgressDialog(ServiceActivity.this);
			progressDialog.setMessage("Data collect from server,please wait...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(Void... args0) {

			ServiceHandler jsonParser = new ServiceHandler();

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			String strURL = EndPoints.URL_getServiceProduct;

			JSONObject jsonObj = null;

			// Requires CustomerActivity.cust_selected to be set before this screen opens; its id
			// is sent as group_id.
			params.add(new BasicNameValuePair("group_id",CustomerActivity.cust_selected.getId()));
			params.add(new BasicNameValuePair("company", "" + globalVariable.getCompany_code()));

			String jsonStr = jsonParser.makeServiceCall(strURL, 1, params);

			// A null response and unparsable text both leave jsonObj null, which onPostExecute
			// treats as a failure and closes the screen.
			if (jsonStr != null) {
				try {
					jsonObj = new JSONObject(jsonStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return jsonObj;
		}

		@Override
		protected void onPostExecute(JSONObject jsonObject) {
			progressDialog.dismiss();
			if(jsonObject!=null) {
                try {
                    // getBoolean throws if "result" is missing; that goes to the JSONException
                    // branch below and closes the screen.
                    boolean response_result = jsonObject.getBoolean("result");
                    if (response_result) {
                        try{
                            // The credentials are optional: if either key is missing the error is
                            // ignored and the lines keep their layout text.
                            tvCustomerUsername.setText("Username: "+jsonObject.getString("username"));
                            tvCustomerPassword.setText("Password: "+jsonObject.getString("password"));
                        }catch (Exception e){

                        }

                        collection_list=new ArrayList<>();
                       // Unlike the credentials, arrCollection, arrDriver and arrNextDelivery are
                       // required; a missing one throws JSONException and closes the screen.
                       JSONArray jsonArray=jsonObject.getJSONArray("arrCollection");
                       for(int i=0;i<jsonArray.length();i++){
                           collection_list.add(jsonArray.getJSONObject(i));
                       }

                       JSONArray arrDriver=jsonObject.getJSONArray("arrDriver");
                        try {
                            // Each driver entry has the form "name;phone", so "A;123" gives the
                            // name A and the phone 123. An entry without a semicolon throws on
                            // index 1 after the name is set, and that error is ignored.
                            if(arrDriver.length()>0){
                               // driver
                                txt_driver.setText(arrDriver.get(0).toString().split(";")[0]);
                                driver_phone.setText(arrDriver.get(0).toString().split(";")[1]);
                            }
                        }catch (Exception e){

                        }
                        try {
                            // The second entry, when present, is the helper in the same format.
                            if (arrDriver.length() > 1) {
                                //helper
                                txt_helper.setText(arrDriver.get(1).toString().split(";")[0]);
                                helper_phone.setText(arrDriver.get(1).toString().split(";")[1]);
                            }
                        }catch (Exception e){

                        }

                        StringBuilder sb=new StringBuilder();
                        JSONArray arrNextDelivery=jsonObject.getJSONArray("arrNextDelivery");
                        for(int i=0;i<arrNextDelivery.length();i++){
                            // Each entry is followed by a comma, so ["x","y"] shows "Next Delivery
                            // : x,y,".
                            sb.append(arrNextDelivery.get(i).toString()).append(",");
                        }
                        next_delivery.setText("Next Delivery : "+sb);

                        if(collection_list.size()>0) {
                            service_adapter = new ServiceAdapter(ServiceActivity.this, R.layout.service_collection_row,
                                    collection_list);
                            // The list state is saved before the adapter is set and restored
                            // afterwards, so position carries over when an adapter is replaced.
                            Parcelable state = listView.onSaveInstanceState();
                            listView.setAdapter(service_adapter);
                            listView.onRestoreInstanceState(state);
                        }else {
                            // An empty collection list leaves service_adapter null but keeps the
                            // screen open, unlike the failure branches.
                            Toast.makeText(ServiceActivity.this,"Collection not found",Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        // A false result closes the activity after the toast.
                        Toast.makeText(ServiceActivity.this,"Collection list failed,please try again",Toast.LENGTH_SHORT).show();
                        ServiceActivity.this.finish();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ServiceActivity.this,"Collection list failed,please try again : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                    ServiceActivity.this.finish();
                }
            }else{
                Toast.makeText(ServiceActivity.this,"Collection list failed,please try again",Toast.LENGTH_SHORT).show();
                ServiceActivity.this.finish();
            }
		}
	}

}
