/*
 * Shows the signed-in user's account and version details, and lets them email suggestions or
 * change their password through a remote service. onCreate fills the labels from stored
 * preferences and package info, then wires the listeners. The change-password dialog copies its
 * three inputs into fields and starts BackgroundTask, which posts them off the main thread and
 * reports the JSON reply on the main thread. The progress dialog field is created in onPreExecute
 * and cancelled in onPostExecute, so each task shows and then dismisses its own spinner.
 */
package com.elnolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elnolor.custType.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends Activity {
	ImageView back;
	SharedPreferences prefs ;
	Button suggestions;
	/**
	 * Progress spinner for the password request. Inside the change-password click handler, a local
	 * MaterialDialog with the same name hides this field.
	 */
	private ProgressDialog dialog;
	PackageInfo pInfo = null;
	SharedPreferences defaultPrefs;
	String username;
	String new_pass;
	String current_pass;
	String confirm_pass;
	MyApp myApp;
	/**
	 * The dialog's input views. They are assigned each time the dialog opens and are read later by
	 * the OK callback and the text watcher.
	 */
	EditText current ,new_p,confirm_p ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// Any exception during setup, such as a version name that Double.valueOf cannot parse,
		// skips the remaining wiring and is shown in the error alert below.
		try
		{
		myApp = (MyApp) getApplicationContext();
		
		prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
		try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
	    suggestions =(Button)findViewById(R.id.suggestions);
	    back =(ImageView)findViewById(R.id.backbutton);
	    back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}

		});	
		final TextView updatedOnView = (TextView) findViewById(R.id.updatedon);
		final TextView usernameView = (TextView) findViewById(R.id.username);
		final TextView dbVersionView = (TextView) findViewById(R.id.dbversion);
		final TextView versionView = (TextView) findViewById(R.id.version);
		final TextView changePasswordView = (TextView) findViewById(R.id.txt_change_password);

		// The username is kept in a field so BackgroundTask can send it later without reading
		// preferences again.
		this.username = prefs.getString("USERNAME", "");
		// The password option stays hidden unless TESTING has been stored with a value other than
		// 1, because a missing key also reads as 1.
		if(prefs.getInt("TESTING",1) == 1)
			changePasswordView.setVisibility(View.GONE);
		updatedOnView.setText("Last updated on : " + defaultPrefs.getString("LASTUPDATED", ""));		
		usernameView.setText("Username : " + prefs.getString("name", "")
				+ " ( " + prefs.getString("USERNAME", "")
				+ " ) , " + myApp.getCompany_name());
		dbVersionView.setText("Database Version : " + (double) pInfo.versionCode);
		versionView.setText("Application Version : " + Double.valueOf(pInfo.versionName));
			
		suggestions.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.setType("message/rfc822") ;
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "contact.one@mail.example","contact.two@mail.example"});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  myApp.getCompany_name()+" Sale App Mobile Application Suggestions");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Customer Suggestions");
				startActivity(emailIntent); }
			
			});
			changePasswordView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final MaterialDialog dialog = new MaterialDialog.Builder(SettingsActivity.this)
							.title("Change Password")
							.positiveText("OK")
							.negativeText("CANCEL")
							.backgroundColor(Color.parseColor("#ffffff"))
							.titleColor(Color.parseColor("#900C3F"))
							.contentColor(Color.parseColor("#000000"))
							.customView(R.layout.change_password, true)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								// Copies the inputs into fields before starting the task, because
								// doInBackground reads those fields rather than the views.
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									current_pass = current.getText().toString();
									new_pass = new_p.getText().toString();
									confirm_pass = confirm_p.getText().toString();
									new BackgroundTask().execute();
								}
							})
							.show();
					View all= dialog.getCustomView();
					// OK starts disabled because the fields are empty, so the callback above can
					// only run after the watcher has enabled it.
					dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

					current = (EditText) all.findViewById(R.id.current_password);
					new_p = (EditText) all.findViewById(R.id.new_password);
					confirm_p = (EditText) all.findViewById(R.id.confirm_password);

					// OK becomes available once all fields have more than 4 characters and the new passwords match
					TextWatcher watcher = new TextWatcher() {
						// The check reruns on every edit in any of the three fields. For example,
						// "abcd" (length 4) keeps OK disabled, and "abcde" in all three fields
						// enables it.
						public void afterTextChanged(Editable editable) {
							dialog.getActionButton(DialogAction.POSITIVE).setEnabled(current.getText().toString().length()>4 &&
									new_p.getText().toString().length()>4 &&
									confirm_p.getText().toString().length()>4 &&
									new_p.getText().toString().equals(confirm_p.getText().toString()));
						}
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
					};
					// One shared watcher means a change in any field re-checks all three.
					current.addTextChangedListener(watcher);
					new_p.addTextChangedListener(watcher);
					confirm_p.addTextChangedListener(watcher);
				}
			});
		}
		catch(Exception e)
		{
			// Shown with a theme from the app's resources; the message includes the exception text
			// so the user can report it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.myDialog);
			builder.setMessage("Error Message : "+e.getLocalizedMessage()+". Please contact application team.")
			.setTitle("Error Found")
			.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();

				}
			});

			builder.show();
		}
	}
	/**
	 * Sends one change-password request. It is created fresh on each OK press, since an AsyncTask
	 * instance can run only once.
	 */
	private class BackgroundTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
		 dialog = new ProgressDialog(SettingsActivity.this,android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		  dialog.setMessage("loading...");
		  // Touches outside the spinner do not close it, so it stays up until onPostExecute
		  // cancels it.
		  dialog.setCanceledOnTouchOutside(false);
		  dialog.show();
		  super.onPreExecute();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			
			// Form fields sent to the service: the stored username, the current and new passwords,
			// and a fixed app flag of "1".
			List<NameValuePair> post_params = new ArrayList<>();
			post_params.add(new BasicNameValuePair("username",username));
			post_params.add(new BasicNameValuePair("password",current_pass));
			post_params.add(new BasicNameValuePair("newpassword",new_pass));
			post_params.add(new BasicNameValuePair("app","1"));
			
			try
			{
				
				// The server base can be overridden by the elnolor.server system property;
				// otherwise the built-in default is used.
				String jsonStr = sh.makeServiceCall(System.getProperty("elnolor.server", "https://sales.example:81/") + "GPS/change_password.php", 1, post_params);
				if (jsonStr != null) {
					JSONObject jsonObj = new JSONObject(jsonStr);	
					return jsonObj;
					
				}
			} 
			catch (Exception ex) {
				// Network or JSON parse errors become null, the same result as an empty response,
				// so onPostExecute treats both as a failure.
				return null;
			}

			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// A null result means no usable reply, so the spinner is closed and a generic failure
			// toast is shown.
			if(result== null)
			{
				dialog.cancel();
				Toast.makeText(SettingsActivity.this, "Failed to Change Password",Toast.LENGTH_LONG).show(); 

			}
			else
			{
				try {
					// When "error" is true, the server's own message is shown. A missing "error"
					// key throws JSONException and ends in the toast below.
					if(result.getBoolean("error")){
						AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this,R.style.myDialog);
						builder.setMessage(result.getString("message"))
						.setTitle("Change Password Failed")
						.setCancelable(false)
						.setPositiveButton("OK",null);
						builder.show();
					}else
					{
						
						String status=result.getString("message");
						// Only an exact "success" message clears the stored password and confirms.
						// Any other message with error false closes the spinner and shows nothing.
						if(status.equals("success"))
						{
							SharedPreferences.Editor prefsEdit = prefs.edit();
							// The stored password no longer matches the account, so it is removed
							// rather than kept.
							prefsEdit.remove("PASSWORD");
							prefsEdit.apply();
							Toast.makeText(SettingsActivity.this, "Successfully Password Changed ",Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					Toast.makeText(SettingsActivity.this, "Change Password Failed: "+e.getMessage(),Toast.LENGTH_LONG).show(); 
				}
				// Runs after the try/catch, so the spinner closes on every non-null path,
				// including a parse failure.
				dialog.cancel();
			}
		}
	}

}
