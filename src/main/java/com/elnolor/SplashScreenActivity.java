/*
 * Start-up screen that prepares shared services, then routes the user after a short delay. It
 * creates the static DataBaseHelper once per process and clears stored login flags when VERSION is
 * below 162. It requests a Firebase instance ID token asynchronously for SharedPrefManager and
 * chooses ApiClient.BASE_URL2 from the TESTING flag. After SPLASH_DURATION milliseconds it opens
 * LoginActivity when LOGOUT is "yes" and DashboardActivity otherwise.
 */
package com.elnolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.credinoteprocess.SharedPrefManager;
import com.elnolor.custType.EndPoints;
import com.elnolor.webservice.retrofit.ApiClient;

public class SplashScreenActivity extends Activity {
 
    // Splash screen timer
    private static final int SPLASH_DURATION = 500; 
    SharedPreferences login_get;
    String logout,flag,fcm_done,version;
    MyApp globalVariable;
    /**
     * Static so that other screens, such as StatementAlertActivity, can read it; it is null until
     * this onCreate has run in the current process.
     */
    public static DataBaseHelper dbHelper;
    private boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return conMgr.getActiveNetworkInfo() != null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Created only once per process; later launches reuse the existing helper.
    	if(dbHelper==null)
    		dbHelper= new DataBaseHelper(this);
    	  login_get = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
    	  
    	  version = login_get.getString("VERSION", "1");
    	  // VERSION must be an integer string. Example: "150" is below 162, so INITIALY and LOGOUT
    	  // are removed, LOGOUT then reads its default "yes" and the user is sent to login; the
    	  // default "1" takes the same path.
    	  int v = Integer.parseInt(version);
    	  if (v < 162) {
    		  login_get.edit().remove("INITIALY").apply();
    		  login_get.edit().remove("LOGOUT").apply();
    	  }
        globalVariable = (MyApp) getApplicationContext();
          flag = login_get.getString("INITIALY", "");
          logout = login_get.getString("LOGOUT", "yes");
          fcm_done = login_get.getString("FCM", "");

        super.onCreate(savedInstanceState); 

        setContentView(R.layout.splash_screen);


        // The token arrives later through its own callback; the delayed navigation below does not
        // wait for it.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("FirebaseInstanceId", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        SharedPrefManager.getInstance(getApplicationContext()).saveDeviceToken(token);

                    }
                });

       SharedPreferences version= getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);

       // Reads the named store, not login_get; a TESTING value of 0 or no value selects the first
       // base URL, and any other value selects the staging one.
       if(version.getInt("TESTING",0) == 0)
       {
           ApiClient.BASE_URL2 = System.getProperty("elnolor.server", "https://api.example/");
       }
       else
       {
           ApiClient.BASE_URL2 = System.getProperty("elnolor.server", "https://staging.api.example/");

       }

       new EndPoints();

        new Handler().postDelayed(() -> {
               Intent i ;
               if(logout.equals("yes")){
                   // go login activity
                   i = new Intent(SplashScreenActivity.this, LoginActivity.class);
               }
               else {
                   // go main activity
                   i = new Intent(SplashScreenActivity.this, DashboardActivity.class);
               }
               // finish() removes the splash from the back stack, so Back on the next screen does
               // not return here.
               finish();
               startActivity(i);
        }, SPLASH_DURATION);
    }
    @Override
    public void onBackPressed() {
		
    	super.onBackPressed();
    	
    }




}
