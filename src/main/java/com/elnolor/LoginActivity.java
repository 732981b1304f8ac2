/*
 * Logs a user in and then starts the master data download. A click checks the fields, disables the
 * button and password, stores the testing choice and sends a login request asynchronously through
 * Retrofit. When the status is 1, the user's settings go into shared preferences and the
 * application object, and then HTTPConnection runs with the company id. On any other result, the
 * fields are enabled again for another try.
 */
package com.elnolor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.elnolor.adapter.HTTPConnection;
import com.elnolor.credinoteprocess.SharedPrefManager;
import com.elnolor.model.login.CreditNote;
import com.elnolor.model.login.GRV;
import com.elnolor.model.login.LoginRequest;
import com.elnolor.model.login.LoginResponse;
import com.elnolor.model.login.PriceRequest;
import com.elnolor.model.login.UserDatum;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    // read and updated by adapter/HTTPConnection while the master data downloads
    public static ProgressBar mProgressIndicator1;
    public static TextView txtdownloading;
    public static Button login;
    public static EditText editPassword;
    /**
     * Set on every login click; as statics, they live as long as the process rather than this
     * activity.
     */
    public static String username_, password_;

    EditText editUsername;
    CheckBox checkTesting;
    SharedPreferences prefs;
    MyApp globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        globalVariable = (MyApp) getApplicationContext();
        // This is the preferences file that saveUser writes to and that stores the TESTING flag.
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);

        editUsername = (EditText) findViewById(R.id.editUsername);
        editPassword = (EditText) findViewById(R.id.editPassword);
        checkTesting = (CheckBox) findViewById(R.id.checkTesting);
        login = (Button) findViewById(R.id.login);
        mProgressIndicator1 = (ProgressBar) findViewById(R.id.mProgressIndicator1);
        txtdownloading = (TextView) findViewById(R.id.txtdownloading);

        login.setOnClickListener(v -> {
            // Only the username is trimmed; spaces around the password are sent as typed.
            username_ = editUsername.getText().toString().trim();
            password_ = editPassword.getText().toString();
            if (username_.equals("") || password_.equals("")) {
                Toast.makeText(LoginActivity.this, "Please enter the username and the password", Toast.LENGTH_LONG).show();
                return;
            }
            // Both stay disabled until the request fails, so a second tap cannot send a second
            // login; on success they stay disabled while HTTPConnection runs.
            login.setEnabled(false);
            editPassword.setEnabled(false);
            // ApiClient, MyApp and HTTPConnection choose the production or the testing servers from TESTING
            prefs.edit().putInt("TESTING", checkTesting.isChecked() ? 1 : 0).apply();
            postLogin();
        });
    }

    private void postLogin() {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the two
        // callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Logging in...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(username_);
        loginRequest.setPassword(password_);
        loginRequest.setDeviceType("android");
        loginRequest.setFcmId(SharedPrefManager.getInstance(this).getDeviceToken());
        loginRequest.setSystemId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // Locale.US keeps the yyyy-MM-dd HH:mm:ss timestamp in ASCII digits whatever the device
        // language.
        loginRequest.setUpdateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        loginRequest.setVersion(String.valueOf(162));

        ApiInterface apiService = ApiClient.getClient2(this).create(ApiInterface.class);
        // enqueue returns at once; Retrofit on Android runs the callbacks on the main thread, so
        // they can touch views directly.
        apiService.postLogin(loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressDialog.dismiss();
                LoginResponse loginResponse = response.body();
                // Long.valueOf(1).equals also yields false for a null status, so a missing status
                // counts as failure. An unsuccessful HTTP answer has a null body and shows a
                // message such as "Login failed : 500".
                if (loginResponse == null || !Long.valueOf(1).equals(loginResponse.getStatus())) {
                    String msg = loginResponse != null ? loginResponse.getMsg() : "Login failed : " + response.code();
                    Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
                    login.setEnabled(true);
                    editPassword.setEnabled(true);
                    return;
                }
                // Expects at least one user entry; an empty list throws here.
                UserDatum user = loginResponse.getUserData().get(0);
                // saveUser runs first so the preference and application values it sets are in
                // place before HTTPConnection starts.
                saveUser(loginResponse, user);
                new HTTPConnection(LoginActivity.this, "login", user.getCompanyId()).execute();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Reached on network or conversion errors, not on HTTP error codes, which arrive
                // in onResponse.
                Toast.makeText(LoginActivity.this, "Server busy, please try again. " + t.getMessage(), Toast.LENGTH_LONG).show();
                login.setEnabled(true);
                editPassword.setEnabled(true);
            }
        });
    }

    // what the other screens, DataBaseHelper and HTTPConnection read later
    private void saveUser(LoginResponse loginResponse, UserDatum user) {
        // commit writes synchronously before returning, unlike the apply used for TESTING, so the
        // values are on disk before the download begins.
        prefs.edit()
                .putString("user_id", user.getId())
                .putString("USERNAME", username_)
                .putString("channel", user.getChannel())
                .putString("folder_name", user.getFolderName())
                .putString("order_type_normal", user.getOrderTypeNormal())
                .putString("order_type_liq", user.getOrderTypeLiq())
                .putString("external_mc", user.getExternalMc())
                .putString("external_mc_type", user.getExternalMcType())
                .putString("grv_order_type", user.getGrvOrderType())
                .putString("division", user.getDivision())
                .putString("three_digit", user.getThreeDigit())
                .putString("countryId", user.getCountryId())
                .putInt("e_receipt", user.geteReceipt())
                .putString("COMPANY_LIST_DETAILS", new Gson().toJson(loginResponse.getCompanyDetails()))
                .commit();

        // Uses the first company only; an empty list or a non-numeric id throws.
        globalVariable.setCompanyDetails(Integer.parseInt(loginResponse.getCompanyDetails().get(0).getCompanyId()));
        // Each feature flag is true only for the exact string "1"; null, "0" or "true" all give
        // false.
        globalVariable.setCreditnot("1".equals(user.getCreditNote()));
        globalVariable.setGrv("1".equals(user.getGrvRequest()));
        globalVariable.setPricerequest("1".equals(user.getPriceRequest()));

        // String form of the company code, compared below with each sender entry's company id.
        String company = "" + globalVariable.getCompany_code();
        // Each sender id defaults to "0", which stays when sender data is absent or has no entry
        // for this company.
        globalVariable.setGrv_sender_id("0");
        globalVariable.setPr_sender_id("0");
        globalVariable.setCn_sender_id("0");
        if (loginResponse.getSenderData() != null) {
            // A later matching entry overwrites an earlier one, so with duplicate company ids the
            // last sender id wins. For example, with entries for companies 10 and 20 and a company
            // of "20", the result is the sender id of the 20 entry.
            for (GRV grv : loginResponse.getSenderData().getmGRV()) {
                if (grv.getCompanyId().equals(company))
                    globalVariable.setGrv_sender_id(grv.getSenderId());
            }
            for (PriceRequest priceRequest : loginResponse.getSenderData().getPriceRequest()) {
                if (priceRequest.getCompanyId().equals(company))
                    globalVariable.setPr_sender_id(priceRequest.getSenderId());
            }
            for (CreditNote creditNote : loginResponse.getSenderData().getCreditNote()) {
                if (creditNote.getCompanyId().equals(company))
                    globalVariable.setCn_sender_id(creditNote.getSenderId());
            }
        }
    }
}
