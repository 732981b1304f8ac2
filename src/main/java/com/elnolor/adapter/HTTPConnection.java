/*
 * Downloads semicolon-separated text files over HTTP with Basic authentication for one or more
 * company codes, parses them into rows, and gives the collected rows to a database helper once the
 * background work ends. onPreExecute shows a horizontal progress dialog. doInBackground gets the
 * company codes from the constructor argument or from the server's directory listing, then calls
 * readContentFromFilePathHttp once per file, and increment pushes the running percentage to the
 * dialog. onPostExecute saves preferences, stores finalList, company and collection_value through
 * insertTransaction, and on success reports a product count before opening the dashboard.
 */
package com.elnolor.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elnolor.DashboardActivity;
import com.elnolor.LoginActivity;
import com.elnolor.MyApp;
import com.elnolor.SplashScreenActivity;
import com.elnolor.model.product_count.ProductCountResponse;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Context is always cast to Activity, and later to LoginActivity or DashboardActivity
 * depending on the login mode, so the task must be created from one of those screens.
 */
public class HTTPConnection extends AsyncTask<Void, Void, String> {
    /**
     * Stays "no" unless doInBackground's catch sets "error". Each download call either returns
     * "no" or this same field, or throws.
     */
    String error = "no";
    /**
     * Row slots addressed by a fixed index from 0 to 20. List.add(index, …) throws if index
     * exceeds the current size, so each new index must be requested only after every lower slot
     * exists. Later calls with an existing index merge their rows into that slot.
     */
    List<List<String[]>> finalList = new ArrayList<>();
    FTPClient ftpClient = new FTPClient();
    /**
     * Reassigned for each downloaded file and closed at the end of the same call.
     */
    BufferedReader reader;
    /**
     * Detail appended to the error toast; set only on the failure paths of doInBackground.
     */
    String message = "";
    /**
     * Per-company files are fetched as "<code>_<name>" under the user directory, or under
     * ARTMAS/<code><folder_name>/. The shared ones come directly from ARTMAS/ or PURCHASE/.
     */
    String filePath1 = "6MAN.txt";
    String filePath2 = "CUST.txt";
    String filePath3 = "CDUE.txt";
    String filePath4 = "ATAR.txt";
    String filePath5 = "ART.txt";
    String filePath6 = "FOC.txt";
    String filePath7 = "SALESRPT.txt";
    String filePath8 = "SALESDET.txt";
    String filePath9 = "ARTMS.txt";
    String filePath10 = "REASON.txt";
    String filePath11 = "MAILID.txt";
    String filePath12 = "SALES_REMOVED.txt";
    String filePath13 = "permission_EMC.txt";
    String filePath14 = "ESMA.txt";
    String filePath15 = "NewProduct1.txt";
    String filePath16 = "CompanyAddress.txt";
    String filePath17 = "NETPRICE.txt";
    String filePath18 = "purpose.txt";
    String filePath19 = "CPDC.txt";
    String filePath20 = "HOLDING.txt";
    String filePath21 = "YLFOC.txt";
    String filePath22 = "COLLECTION.txt";
    String filePath23 = "POSTAT.txt";

    /**
     * Overwritten by the CUST_GROUP_EXCLUDED entry of the permission file and saved to preferences
     * in onPostExecute. It keeps "0" when that entry is absent.
     */
    String cust_group_excluded = "0";
    /**
     * Cumulative percent shown in the dialog. Every step divides by the company count with integer
     * division. With three companies one pass adds 3+5+5+1+1+1+1+3 = 20, so three passes give 60,
     * and the final 10/3 step gives 63. onPostExecute then sets it to 100.
     */
    int progressValue = 0;

    SharedPreferences register;

    /**
     * Maps "<first column>_<company code>" to the second column of each company's COLLECTION file.
     */
    HashMap<String, String> collection_value = new HashMap<>();

    /**
     * Company codes for this run. They are used for the file URLs, for filtering MAILID rows, and
     * by onPostExecute.
     */
    List<String> company;

    /**
     * Comes from the "elnolor.server" system property, with a default. The constructor appends
     * S4H_DEV/ when the TESTING preference is 1.
     */
    String http_baseurl = System.getProperty("elnolor.server", "http://sales-files.example/");
    /**
     * The URL most recently requested, so the failure message can name the file that was being
     * fetched.
     */
    String fullepath_ = "";
    /**
     * The user_id preference. It is the server directory for per-company files and is also posted
     * with the product count.
     */
    String dirPath;


    MyApp globalVariable;
    HttpClient httpClient;
    private final Context context;
    DateFormat dateFormat;
    Date today;
    String login;
    String company_db, folder_name;

    /**
     * A login value of "login" means the task runs from the login screen. Company is a
     * comma-separated code list, or "" or "0" to discover the codes from the server.
     */
    public HTTPConnection(Context context, String login, String Company) {
        this.context = context;
        this.login = login;
        this.company_db = Company;
        register = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences prefs = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        dirPath = prefs.getString("user_id", "");
        folder_name = prefs.getString("folder_name", "");
        // The leading underscore makes folder paths read like "ARTMAS/6000_x/" when folder_name is
        // "x". An empty value leaves "ARTMAS/6000/".
        if (!folder_name.equals(""))
            folder_name = "_" + folder_name;

        if (prefs.getInt("TESTING", 0) == 1) {
            http_baseurl = System.getProperty("elnolor.server", "http://sales-files.example/") + "S4H_DEV/";
        }
        // Requires the application object to be MyApp, otherwise the cast throws a
        // ClassCastException.
        globalVariable = (MyApp) context.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Only a run started from the login screen shows that screen's static progress indicator
        // and label.
        if (login != null) {
            if (login.equals("login")) {
                LoginActivity.mProgressIndicator1.setVisibility(View.VISIBLE);
                LoginActivity.txtdownloading.setVisibility(View.VISIBLE);
            }
        }
        ((Activity) context).runOnUiThread(() -> {
            dialog = new ProgressDialog(context);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The maximum of 100 matches progressValue's percentages. Touching outside the dialog
            // does not close it, but back does; no cancel listener is set, so the download
            // continues either way.
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Reading data from the server...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            dialog.setProgress(0);
            dialog.setMax(100);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        });
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... args) {
        try {
            // An empty or "0" company argument means the codes are discovered from the directory
            // listing. Otherwise "6000,1000" becomes ["6000","1000"].
            if (company_db.equals("") || company_db.equals("0")) {
                company = readCompanyFilePathHttp(http_baseurl + dirPath);
            } else {
                company = Arrays.asList(company_db.split(","));
            }
            // No company codes, whether from a failed listing or no matching files, is reported as
            // an error.
            if (company.size() > 0) {
                for (String company_code : company) {
                    // Only the loop variable is remapped, so URLs use "6000" while the company
                    // list itself still holds "6001".
                    if (company_code.equals("6001")) {
                        company_code = "6000";
                    }

                    // The URL has the form base + dirPath + "/6000_6MAN.txt". These calls fill
                    // slots 0 through 4 in increasing order, which keeps List.add's index valid.
                    error = readContentFromFilePathHttp(filePath1, http_baseurl + dirPath + "/" + company_code + "_" + filePath1, company_code, 0);
                    error = readContentFromFilePathHttp(filePath2, http_baseurl + dirPath + "/" + company_code + "_" + filePath2, company_code, 1);
                    error = readContentFromFilePathHttp(filePath3, http_baseurl + dirPath + "/" + company_code + "_" + filePath3, company_code, 2);
                    error = readContentFromFilePathHttp(filePath19, http_baseurl + dirPath + "/" + company_code + "_" + filePath19, company_code, 3);
                    error = readContentFromFilePathHttp(filePath4, http_baseurl + dirPath + "/" + company_code + "_" + filePath4, company_code, 4);
                    increment(progressValue += (10 / company.size()));

                    error = readContentFromFilePathHttp(filePath7, http_baseurl + dirPath + "/" + company_code + "_" + filePath7, company_code, 5);
                    error = readContentFromFilePathHttp(filePath8, http_baseurl + dirPath + "/" + company_code + "_" + filePath8, company_code, 6);
                    increment(progressValue += (15 / company.size()));

                    // From ARTMAS, with folder_name appended to the company code, for example
                    // ARTMAS/6000_x/SALES_REMOVED.txt.
                    error = readContentFromFilePathHttp(filePath12, http_baseurl + "ARTMAS/" + company_code + folder_name + "/" + filePath12, company_code, 7);
                    increment(progressValue += (15 / company.size()));

                    error = readContentFromFilePathHttp(filePath5, http_baseurl + "ARTMAS/" + company_code + folder_name + "/" + filePath5, company_code, 8);
                    increment(progressValue += (5 / company.size()));

                    error = readContentFromFilePathHttp(filePath6, http_baseurl + "ARTMAS/" + company_code + folder_name + "/" + filePath6, company_code, 9);
                    increment(progressValue += (5 / company.size()));

                    // The directory is the merchandiser code that MyApp holds for this company.
                    error = readContentFromFilePathHttp(filePath9, http_baseurl + "MERCHANDISERS/" + globalVariable.getMerchandiserCode(company_code) + "/" + filePath9, company_code, 10);
                    increment(progressValue += (5 / company.size()));

                    // This path has no folder_name suffix, unlike the other ARTMAS per-company
                    // files.
                    error = readContentFromFilePathHttp(filePath15, http_baseurl + "ARTMAS/" + company_code + "/" + filePath15, company_code, 11);
                    increment(progressValue += (5 / company.size()));

                    error = readContentFromFilePathHttp(filePath17, http_baseurl + "ARTMAS/" + company_code + folder_name + "/" + filePath17, company_code, 12);
                    increment(progressValue += (10 / company.size()));

                    // The name argument only selects the parsing branch. Here the default branch
                    // applies, so rows from the HOLDING URL go to slot 13 with the company code
                    // appended.
                    error = readContentFromFilePathHttp(filePath1, http_baseurl + dirPath + "/" + company_code + "_" + filePath20, company_code, 13);
                    error = readContentFromFilePathHttp(filePath21, http_baseurl + "ARTMAS/" + company_code + folder_name + "/" + filePath21, company_code, 14);

                    // The collection branch writes only to collection_value, so index 0 does not
                    // touch finalList.
                    error = readContentFromFilePathHttp(filePath22, http_baseurl + dirPath + "/" + company_code + "_" + filePath22, company_code, 0);


                }
                // Shared files are read with company code "0", so no code column is appended. They
                // fill slots 15 to 19 in order.
                error = readContentFromFilePathHttp(filePath10, http_baseurl + "ARTMAS/" + filePath10, "0", 15);
                error = readContentFromFilePathHttp(filePath11, http_baseurl + "ARTMAS/" + filePath11, "0", 16);
                // The permission branch reads only CUST_GROUP_EXCLUDED and never uses the index.
                error = readContentFromFilePathHttp(filePath13, http_baseurl + "ARTMAS/" + filePath13, "0", 0);
                error = readContentFromFilePathHttp(filePath14, http_baseurl + "ARTMAS/" + filePath14, "0", 17);
                increment(progressValue += (10 / company.size()));

                // When a folder is set, the address file comes from the first company's folder.
                // Otherwise it comes from ARTMAS directly.
                if (!folder_name.equals(""))
                    error = readContentFromFilePathHttp(filePath16, http_baseurl + "ARTMAS/" + company.get(0) + folder_name + "/" + filePath16, "0", 18);
                else
                    error = readContentFromFilePathHttp(filePath16, http_baseurl + "ARTMAS/" + filePath16, "0", 18);

                error = readContentFromFilePathHttp(filePath18, http_baseurl + "ARTMAS/" + filePath18, "0", 19);

                // Each company's purchase-status file merges into slot 20. Code "1000" also pulls
                // the 1070 file into the same slot.
                for (String company_code : company) {
                    error = readContentFromFilePathHttp(filePath23, http_baseurl + "PURCHASE/" + company_code + "_" + filePath23, "0",20);
                    if (company_code.equalsIgnoreCase("1000")){
                        error = readContentFromFilePathHttp(filePath23, http_baseurl + "PURCHASE/1070" + "_" + filePath23, "0",20);
                    }
                }
            } else {
                error = "error";
                message = "dirPath not exist";
            }
        } catch (Exception e) {
            error = "error";
            message = e.toString() + "\n" + fullepath_;
        }
        return error;
    }

    /**
     * Created in onPreExecute. When runOnUiThread is called on the UI thread it runs immediately,
     * so the dialog exists before doInBackground calls increment.
     */
    private ProgressDialog dialog;

    /**
     * Called from the background thread; the progress change is posted to the UI thread.
     */
    private void increment(int value) {
        ((Activity) context).runOnUiThread(() -> dialog.setProgress(value));
    }

    protected void onProgressUpdate() {
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // On the error path no rows are stored. ERRORFTP is set to "yes" and the login
            // controls are re-enabled so the user can retry.
            if (result.equals("error")) {
                dialog.dismiss();
                Toast.makeText(context, "Error Occurred :Server busy, please try again." + message, Toast.LENGTH_LONG).show();
                try {
                    if (ftpClient.isConnected()) {
                        ftpClient.disconnect();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                SharedPreferences.Editor editor = register.edit();
                editor.putString("ERRORFTP", "yes");
                editor.apply();
                if (login.equals("login")) {
                    LoginActivity.mProgressIndicator1.setVisibility(View.GONE);
                    LoginActivity.txtdownloading.setVisibility(View.GONE);
                    LoginActivity.login.setEnabled(true);
                    LoginActivity.editPassword.setEnabled(true);
                }
            } else {
                try {
                    if (ftpClient.isConnected()) {
                        ftpClient.disconnect();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                SharedPreferences.Editor editor = register.edit();
                // Saved before insertTransaction, so the value is kept even when storing the rows
                // fails.
                editor.putString("cust_group_excluded", cust_group_excluded);
                editor.apply();

                // A return value of "no" means success. Any other string is shown to the user as
                // the server data error.
                String status = SplashScreenActivity.dbHelper.insertTransaction(finalList, company, collection_value);
                progressValue = 100;
                increment(progressValue);
                dialog.dismiss();

                SharedPreferences.Editor edit = register.edit();
                if (status.equals("no")) {
                    // A non-numeric first code throws a NumberFormatException here, which the
                    // outer catch shows as a toast.
                    globalVariable.setCompanyDetails(Integer.parseInt(company.get(0)));
                    edit.putString("LASTUPDATED", DateFormat.getDateTimeInstance().format(new Date()));
                    edit.apply();
                    if (login.equals("login")) {
                        // The first-login path records the session in preferences, removes any
                        // stored password, and saves the company codes. For example
                        // ["6000","1000"] is saved as COMPANY "6000" and COMPANY_ALL "6000,1000".
                        today = new Date();
                        dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        String dateToStr = dateFormat.format(today);
                        edit.putString("INITIALY", "done");
                        edit.putString("LOGOUT", "no");
                        edit.putString("NAME", LoginActivity.username_);
                        edit.remove("PASSWORD");
                        edit.putString("COMPANY", globalVariable.getCompany_name());
                        edit.putString("VERSION", String.valueOf(162));
                        edit.putString("LAST_OPENED_DATE", dateToStr);
                        edit.apply();

                        SharedPreferences.Editor edit1 = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).edit();
                        edit1.putString("COMPANY", company.get(0));
                        edit1.putString("COMPANY_ALL", TextUtils.join(",", company));
                        edit1.apply();

                        LoginActivity.mProgressIndicator1.setVisibility(View.INVISIBLE);
                        LoginActivity.txtdownloading.setVisibility(View.INVISIBLE);
                        LoginActivity.editPassword.setEnabled(true);
                        Toast.makeText(context, "Successfully loaded", Toast.LENGTH_LONG).show();

                        SharedPreferences.Editor edit2 = register.edit();
                        edit2.putString("FCM", "no");
                        edit2.apply();

                        // Type 1 makes the callback finish LoginActivity after opening the
                        // dashboard.
                        postSendProductCount(1);
                    } else {
                        // The refresh path leaves the session preferences unchanged and reports
                        // the count with type 0, which finishes DashboardActivity.
                        DashboardActivity.Refresh_Button_Hidden();
                        Toast.makeText(context, "Successfully updated", Toast.LENGTH_LONG).show();

                        postSendProductCount(0);
                    }
                } else {
                    Toast.makeText(context, "Server Data Error:Contact SAP Team : " + status, Toast.LENGTH_LONG).show();
                    // ERRORFTP marks the failed load, the same as on the download-error path.
                    edit.putString("ERRORFTP", "yes");
                    edit.apply();
                    if (login.equals("login")) {
                        LoginActivity.mProgressIndicator1.setVisibility(View.GONE);
                        LoginActivity.txtdownloading.setVisibility(View.GONE);
                        LoginActivity.login.setEnabled(true);
                        LoginActivity.editPassword.setEnabled(true);
                    }
                }
            }
        } catch (Exception e) {
            // Catches anything from the steps above, including parse and database errors, and
            // restores the login controls.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            dialog.dismiss();
            if (login.equals("login")) {
                LoginActivity.mProgressIndicator1.setVisibility(View.GONE);
                LoginActivity.txtdownloading.setVisibility(View.GONE);
                LoginActivity.login.setEnabled(true);
                LoginActivity.editPassword.setEnabled(true);
            }
        }
    }

    /**
     * Posts dirPath, the company code and the database's total product count as text parts. Both
     * callbacks open the dashboard and finish the current screen, so navigation happens whether or
     * not the post succeeds. Type 1 requires a LoginActivity context; any other type requires
     * DashboardActivity.
     */
    private void postSendProductCount(int type) {

        ApiInterface apiService =
                ApiClient.getClient2(context).create(ApiInterface.class);
        Call<ProductCountResponse> call = apiService.postSendProductCount(
                RequestBody.create(MediaType.parse("text/plain"), dirPath),
                RequestBody.create(MediaType.parse("text/plain"), ""+globalVariable.getCompany_code()),
                RequestBody.create(MediaType.parse("text/plain"), ""+SplashScreenActivity.dbHelper.getTotalProductCount()));

        call.enqueue(new Callback<ProductCountResponse>() {
            @Override
            public void onResponse(Call<ProductCountResponse> call, Response<ProductCountResponse> response) {
                if (type == 1) {
                    Intent intent = new Intent(context, DashboardActivity.class);
                    context.startActivity(intent);
                    ((LoginActivity) context).finish();
                } else {
                    Intent intent = new Intent(context, DashboardActivity.class);
                    context.startActivity(intent);
                    ((DashboardActivity) context).finish();
                }
            }

            @Override
            public void onFailure(Call<ProductCountResponse> call, Throwable t) {

                if (type == 1) {
                    Intent intent = new Intent(context, DashboardActivity.class);
                    context.startActivity(intent);
                    ((LoginActivity) context).finish();
                } else {
                    Intent intent = new Intent(context, DashboardActivity.class);
                    context.startActivity(intent);
                    ((DashboardActivity) context).finish();
                }

            }
        });
    }

    /**
     * Fetches the HTML directory listing and collects unique code prefixes of the 6MAN file names.
     * For example "6000_6MAN.txt" gives "6000", while "6MAN.txt" itself is skipped. The first href
     * element is never examined. Any exception returns the codes found so far, possibly none.
     */
    private List<String> readCompanyFilePathHttp(String filePath) {

        httpClient = new DefaultHttpClient();
        // The parent context stores nothing and returns null for every lookup.
        HttpContext localContext = new BasicHttpContext(new HttpContext() {
            @Override
            public Object getAttribute(String id) {
                return null;
            }

            @Override
            public Object removeAttribute(String id) {
                return null;
            }

            @Override
            public void setAttribute(String id, Object obj) {
            }
        });

        HttpGet httpGet = new HttpGet(filePath);
        // A preemptive Basic Authorization header with the credentials encoded as UTF-8, sent as a
        // normal (non-proxy) header.
        httpGet.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials("FTP_USERNAME", "FTP_PASSWORD"), "UTF-8", false));

        List<String> company = new ArrayList<>();

        try {

            HttpResponse response = httpClient.execute(httpGet, localContext);
            HttpEntity entity = response.getEntity();
            String result = EntityUtils.toString(entity);
            Document doc = Jsoup.parse(result);

            Elements links = doc.getElementsByAttribute("href");

            // Company codes are the prefixes of the "<code>_6MAN..." files in the directory listing
            for (int i = 1; i < links.size(); i++) {
                Element link = links.get(i);
                // The link element matches its own href query, so this is the link's visible text.
                String linkHref = link.getElementsByAttribute("href").text();
                if (linkHref.contains("6MAN")) {
                    String[] str = linkHref.split("_");
                    if (!str[0].contains("6MAN")) {
                        if (!company.contains(str[0]))
                            company.add(str[0]);
                    }
                }
            }
        } catch (Exception e) {
            return company;
        }
        return company;
    }

    /**
     * Returns a copy one element longer with the element placed last. For example ["a","b"] plus
     * "6000" gives ["a","b","6000"].
     */
    static <T> T[] append(T[] arr, T element) {
        final int N = arr.length;
        arr = Arrays.copyOf(arr, N + 1);
        arr[N] = element;
        return arr;
    }


    /**
     * Returns "no", or the current error field for the permission and collection branches. Network
     * and read failures are thrown to doInBackground.
     */
    private String readContentFromFilePathHttp(String fileName, String filePath, String companyCode, int index) throws Exception {

        // Set before the request, so a thrown exception's message can name this URL.
        this.fullepath_ = filePath;

        httpClient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext(new HttpContext() {
            @Override
            public Object getAttribute(String id) {
                return null;
            }

            @Override
            public Object removeAttribute(String id) {
                return null;
            }

            @Override
            public void setAttribute(String id, Object obj) {
            }
        });

        HttpGet httpGet = new HttpGet(filePath);
        httpGet.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials("FTP_USERNAME", "FTP_PASSWORD"), "UTF-8", false));

        HttpResponse response = httpClient.execute(httpGet, localContext);

        int statusCode = response.getStatusLine().getStatusCode();

        // Only 404 counts as a missing file and leaves an empty slot when that index is new. Any
        // other status has its body parsed as rows.
        if (statusCode == 404) {
            if (finalList.size() > index)
                return "no";
            else
                finalList.add(index, new ArrayList<>());
            return "no";
        }
        reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

        // Keeps only rows whose first column is one of the run's company codes. For example
        // "6000;x" is kept when company contains "6000". The rows are inserted at index without
        // merging.
        if (fileName.equals(filePath11)) {
            List<String[]> str = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] rowData = line.split(";");
                if (company.contains(rowData[0])) {
                    str.add(rowData);
                }
            }
            finalList.add(index, str);
        } else if (fileName.equals(filePath13)) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] rowData = line.split(";");
                // When several lines carry this key, the last one wins. This branch returns early
                // and leaves finalList unchanged.
                if (rowData[0].trim().equals("CUST_GROUP_EXCLUDED")) {
                    cust_group_excluded = rowData[1];
                }
            }
            reader.close();
            httpClient.getConnectionManager().shutdown();
            return error;
        } else if (fileName.equals(filePath22)) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] rowData = line.split(";");
                // A line with no semicolon has no second column, and the resulting
                // ArrayIndexOutOfBoundsException ends the whole run in doInBackground's catch.
                collection_value.put(rowData[0]+"_"+companyCode, rowData[1]);
            }
            reader.close();
            httpClient.getConnectionManager().shutdown();
            return error;
        }else {
            List<String[]> str = new ArrayList<>();
            String line;
            // String.split drops trailing empty fields, so "a;b;;" for company 6000 becomes
            // ["a","b","6000"].
            if (!companyCode.equals("0")) {
                // Per-company rows get the company code as an extra last column
                while ((line = reader.readLine()) != null) {
                    str.add(append(line.split(";"), companyCode));
                }
            } else {
                while ((line = reader.readLine()) != null) {
                    String[] rowData = line.split(";");
                    str.add(rowData);
                }
            }
            // An existing slot gets the new rows appended after the earlier company's rows. It is
            // removed and put back at the same position, so the other indices do not shift.
            if (finalList.size() > index) {
                List<String[]> list = finalList.get(index);
                list.addAll(str);
                finalList.remove(index);
                finalList.add(index, list);
            } else {
                finalList.add(index, str);
            }
            error = "no";
        }
        // Each file uses its own client, which is shut down here after the reader is closed.
        reader.close();
        httpClient.getConnectionManager().shutdown();
        return error;
    }
}
