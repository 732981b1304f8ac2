/*
 * Runs a customer-visit screen: it shows a hybrid map with the device position and a dialog for
 * checking an employee in at a customer or out again, all through POSTs to one endpoint,
 * EndPoints.URL_ExeVisit. onCreate asks the server through checkLoginExist whether the employee
 * already has an open check-in, and the response opens openDialog in either check-in mode
 * (searchable customer list) or check-out mode (the checked-in customer, fixed). Coordinates
 * arrive through setLocation into the static Latitude and Longitude strings, where an empty string
 * means no fix yet. The check-in and check-out buttons refuse to send until a fix, a customer in
 * customer_ and an enabled GPS provider are all present.
 */
package com.elnolor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elnolor.DataBase.Customer;
import com.elnolor.adapter.ListViewCustomerAdapter;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;
import com.elnolor.custType.LocationAccess;
import com.elnolor.utility.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Static, so values outlive one instance; onResume and the retry button reset both to ""
     * before asking LocationAccess again, and the buttons and onMapReady treat "" as no fix.
     */
    public static String Latitude = "";
    public static String Longitude = "";
    String AdminArea;
    TextView Area;
    String CountryName;
    String CountryCode;
    String PostalCode;
    String SubAdminArea;
    String Locality;
    String SubThoroughfare;
    SharedPreferences set;
    Marker mCurrLocationMarker;
    private ProgressDialog progressDialog;

    Date today;
    Button checkIn, checkOut, cancel, retry_location;
    /**
     * Request code handed to requestPermissions in checkLocationPermission.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private GoogleMap mMap;
    AlertDialog alert_gps;
    CardView card_view_mains;
    ImageView close;
    EditText remarks, ovalue, cvalue, customerCode;
    TextView date, customerName;
    /**
     * Set from the checkLoginExist response; true makes openDialog show the check-out layout
     * instead of the customer list.
     */
    boolean checkIn_exist = false;
    /**
     * Customer the visit is about, chosen from the list or resolved from the server's custID; both
     * requests read its id, and the buttons stop with a toast while it is null.
     */
    Customer customer_;
    public static final int MSG_DOWNLOADED = 0;

    ListView list;
    ListViewCustomerAdapter adapter;
    DateFormat dateFormat, dateFormat_server;
    String Current_date, Date_today_string;
    SharedPreferences prefs;
    private MyApp globalVariable;
    /**
     * checkInID is the open visit's id from the server, sent back as "id" on check-out; custID is
     * that visit's customer id; both are "" when no check-in is open.
     */
    String checkInID, custID, customer_id;
    AlertDialog shows;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
        }
    };

    List<Customer> cus = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        try {
            set = PreferenceManager.getDefaultSharedPreferences(this);
            globalVariable = (MyApp) this.getApplicationContext();
            customer_id = this.getIntent().getStringExtra("customer_id");
            // Named store read for key "name" when checkOutCustomer writes the local visit row,
            // while the requests read "NAME" from the default preferences.
            prefs = this.getSharedPreferences("com.westernsale", MODE_PRIVATE);
            // Below API 23 location permission comes with the install, so the runtime request is
            // only made from 23 on.
            if (Build.VERSION.SDK_INT >= 23) {
                checkLocationPermission();
            }
            // Server timestamp pattern used by checkInCustomer and checkOutCustomer; it must be
            // set here before either request builds its parameters.
            dateFormat_server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // The map loads asynchronously and calls onMapReady later, so setLocation may run
            // before mMap is set.
            mapFragment.getMapAsync(this);
            if (!isConnectingToInternet()) {
                // Offline start: the alert's OK button calls onBackPressed, so the screen closes
                // without contacting the server.
                showAlertDialog(this, "Internet Connection Error", "Please connect to working Internet connection", false);
            } else {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Getting data from the server...");
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // The thread only queues a Volley request; the response arrives later on the main
                // thread, where its listeners open the dialog and dismiss progressDialog.
                new Thread(() -> {
                    checkLoginExist();
                    runOnUiThread(() -> handler.sendEmptyMessage(MSG_DOWNLOADED));
                }).start();
            }
        } catch (Exception e) {
            // Any exception during setup is shown in a dialog; the activity itself stays open.
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, id) -> {
                        dialog.dismiss();
                    });
            builder.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground discards the old fix and starts a new LocationAccess, so a
        // position from an earlier session is not sent with a visit.
        runOnUiThread(() -> {
            Latitude = "";
            Longitude = "";
            new LocationAccess(MapsActivity.this, 1);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // progressDialog may still be showing from a pending request; it is dismissed before the
        // activity finishes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        finish();
    }

    private ProgressDialog locationDialog;

    /**
     * Receives coordinates as decimal strings; Double.parseDouble throws NumberFormatException for
     * anything non-numeric. It also closes the "Location loading" dialog the buttons open and any
     * GPS prompt, since a fix has now arrived.
     */
    public void setLocation(String lat, String lon) {
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        Latitude = lat;
        Longitude = lon;
        if (alert_gps != null && alert_gps.isShowing()) {
            alert_gps.cancel();
        }
        // With the map not ready yet the marker is skipped here; onMapReady draws it later from
        // the stored strings.
        if (mMap != null) {
            LatLng latLng1 = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            MarkerOptions markerOptions1 = new MarkerOptions();
            markerOptions1.position(latLng1);
            markerOptions1.title("Current Position");
            markerOptions1.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            // Each call adds another marker; mCurrLocationMarker only keeps the newest reference.
            mCurrLocationMarker = mMap.addMarker(markerOptions1);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng1));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(11));
            // moveCamera is immediate, so the view ends centred on the fix at zoom 17.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 17));
        }

        Toast.makeText(MapsActivity.this, lat + " " + lon, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks whether the employee has an open check-in. In the "data" object, "cust" reading "null"
     * means none, so the check-in list opens; otherwise "cust" and "id" must be integers and fill
     * custID and checkInID, and "visit" reading "null" makes openDialog warn that no visit plan
     * exists. Parse errors and network errors both toast and finish the activity.
     */
    public void checkLoginExist() {
        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.URL_ExeVisit,
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        JSONObject jsonObject = jObj.getJSONObject("data");
                        // getString turns a JSON null into the text "null", so a null field and
                        // the string "null" are treated alike.
                        if (jsonObject.getString("cust").equals("null")) {
                            checkIn_exist = false;
                            custID = "";
                            checkInID = "";
                            openDialog(true);
                        } else {
                            checkIn_exist = true;
                            // getInt throws JSONException on a non-numeric value, which the catch
                            // below turns into a toast and finish.
                            custID = "" + jsonObject.getInt("cust");
                            checkInID = "" + jsonObject.getInt("id");
                            boolean visit = !jsonObject.getString("visit").equals("null");
                            openDialog(visit);
                        }
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(MapsActivity.this, "Error,Please try again: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        finish();
                    }
                }, error -> {
            // error
            Toast.makeText(MapsActivity.this, "Error,Please try again : " + error.getMessage(),
                    Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            finish();
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, so the timestamp is taken at
                // send time; an unset "NAME" sends an empty employee id.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MapsActivity.this);
                Date currentTime = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date_today_string = sdf.format(currentTime);

                Map<String, String> params = new HashMap<String, String>();
                params.put("empId", prefs.getString("NAME", ""));
                params.put("logincheck", "true");
                params.put("date", Date_today_string);
                return params;
            }
        };
        // 30 second timeout with zero retries, so a timed-out POST is not sent a second time.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        MyVolley.getInstance(MapsActivity.this).addToRequestQueue(strReq);
    }

    /**
     * Callers have already checked that customer_ is non-null and Latitude holds a fix. On success
     * it closes the visit dialog and either finishes at once or, when "visit" reads "null", shows
     * the visit-plan warning and finishes on OK; on failure only a toast appears and the visit
     * dialog stays open for another try.
     */
    public void checkInCustomer() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Customer Check In...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.URL_ExeVisit,
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        JSONObject jsonObject = jObj.getJSONObject("data");
                        shows.dismiss();
                        progressDialog.dismiss();
                        if (jsonObject.getString("visit").equals("null")) {
                            new MaterialDialog.Builder(MapsActivity.this)
                                    .title("Visit Plan")
                                    .content(" There is no Visit Plan for this customer today, please update the same")
                                    .positiveText("OK")
                                    .backgroundColorRes(R.color.white)
                                    .titleColorRes(R.color.black)
                                    .contentColorRes(R.color.black)
                                    .canceledOnTouchOutside(false)
                                    .onPositive((dialog, which) -> finish())
                                    .build().show();
                        } else {
                            finish();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(MapsActivity.this, "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }, error -> {
            Toast.makeText(MapsActivity.this, "Error,Please try again : " + error.getMessage(),
                    Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MapsActivity.this);
                Date currentTime = new Date();
                Date_today_string = dateFormat_server.format(currentTime);
                // The company id comes from the local database for this customer, not from the
                // server.
                String companyId = SplashScreenActivity.dbHelper.selectCompanyofCustomer(customer_.getId());
                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id", prefs.getString("NAME", ""));
                params.put("cust_id", customer_.getId());
                params.put("customer_name", customer_.getName());
                params.put("area", customer_.getArea());
                params.put("customer_group", customer_.getGroup_name());
                // Requires MyApp.companyDetail to be loaded before the request is sent.
                params.put("country", globalVariable.companyDetail.getCountryId());
                params.put("company_id", companyId);
                params.put("lat_in", Latitude);
                params.put("lon_in", Longitude);
                params.put("date_in", Date_today_string);
                return params;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        MyVolley.getInstance(MapsActivity.this).addToRequestQueue(strReq);
    }

    /**
     * Sends the open visit's id with the order, collection and remarks text and the current
     * coordinates. Only after the response parses and contains "data" is the visit written to the
     * local database with the same values; any failure leaves no local row and keeps the dialog
     * open.
     */
    public void checkOutCustomer() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Customer Check Out...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.URL_ExeVisit,
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // The result is not read; the call only makes a response without "data"
                        // throw and skip the local write.
                        jObj.getJSONObject("data");
                        SplashScreenActivity.dbHelper.insertMarketVisit(customer_, ovalue.getText().toString(), cvalue.getText().toString(),
                                remarks.getText().toString(), Latitude, Longitude, prefs.getString("name", ""));
                        shows.dismiss();
                        progressDialog.dismiss();
                        finish();
                    } catch (JSONException e) {
                        Toast.makeText(MapsActivity.this, "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }, error -> {
            Toast.makeText(MapsActivity.this, "Error,Please try again : " + error.getMessage(),
                    Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Date currentTime = new Date();
                Date_today_string = dateFormat_server.format(currentTime);
                Map<String, String> params = new HashMap<String, String>();
                params.put("lat_out", Latitude);
                params.put("lon_out", Longitude);
                params.put("order", ovalue.getText().toString());
                params.put("collection", cvalue.getText().toString());
                params.put("remarks", remarks.getText().toString());
                params.put("id", checkInID);
                params.put("date_out", Date_today_string);
                params.put("cust_id", customer_.getId());
                params.put("country", globalVariable.companyDetail.getCountryId());
                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        MyVolley.getInstance(MapsActivity.this).addToRequestQueue(strReq);
    }

    /**
     * Builds the visit dialog from activity_marketvisit and wires its buttons. visit false adds
     * the visit-plan warning on top of it.
     */
    private void openDialog(boolean visit) {

        try {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            today = new Date();
            Current_date = dateFormat.format(today).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline: the alert's OK leaves the screen, and no visit dialog is built.
        if (!isConnectingToInternet()) {
            showAlertDialog(MapsActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
            return;
        }
        Calendar c = Calendar.getInstance();
        int mday = c.get(Calendar.DAY_OF_MONTH);
        int mmonth = c.get(Calendar.MONTH);
        int myear = c.get(Calendar.YEAR);
        AlertDialog.Builder builder = new AlertDialog.Builder(MapsActivity.this);
        builder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(MapsActivity.this);
        View view = inflater.inflate(R.layout.activity_marketvisit, null);
        // Calendar.MONTH is zero-based, so January reads 0 and becomes 1; day 5 of January is then
        // shown as 5/1/ followed by the year, without zero padding.
        mmonth++;
        Area = (TextView) view.findViewById(R.id.area);
        close = (ImageView) view.findViewById(R.id.close);
        card_view_mains = (CardView) view.findViewById(R.id.card_view_mains);
        customerName = (TextView) view.findViewById(R.id.Customername);
        customerCode = (EditText) view.findViewById(R.id.Customercode);
        list = (ListView) view.findViewById(R.id.listview);
        date = (TextView) view.findViewById(R.id.date);
        checkOut = (Button) view.findViewById(R.id.checkOut);
        cancel = (Button) view.findViewById(R.id.cancel);
        checkIn = (Button) view.findViewById(R.id.checkIn);
        remarks = (EditText) view.findViewById(R.id.remarks);
        ovalue = (EditText) view.findViewById(R.id.ordervalue);
        cvalue = (EditText) view.findViewById(R.id.collectionvalue);
        retry_location = (Button) view.findViewById(R.id.retry_location);

        date.setText(mday + "/" + mmonth + "/" + myear);
        // Check-out mode: the check-in button is hidden, the close icon made invisible and the
        // customer field disabled, so the checked-in customer cannot be swapped.
        if (checkIn_exist) {
            checkIn.setVisibility(View.GONE);
            close.setVisibility(View.INVISIBLE);
            customerCode.setEnabled(false);
            boolean customerFound = false;
            // Customer ids below 2000 are the office or the warehouse
            if (Integer.parseInt(custID) < 2000) {
                // The office is used only if its id equals custID, for example "15"; otherwise the
                // warehouse is taken without comparing its id.
                customer_ = globalVariable.getCustomerOffice();
                if (customer_ != null && customer_.getId().equals(custID)) {
                    customerCode.setText(customer_.getName() + " , " + customer_.getArea() + " , " + customer_.getId());
                    customerFound = true;
                }
                if (!customerFound) {
                    customer_ = globalVariable.getCustomerWarehouse();
                    if (customer_ != null) {
                        customerCode.setText(customer_.getName() + " , " + customer_.getArea() + " , " + customer_.getId());
                    } else {
                        Utils.toast(getApplicationContext(), "Warehouse not found");
                    }
                }
            } else {
                // Any other id must exist in the local customer table; if not, the only button on
                // the message finishes the activity.
                customer_ = SplashScreenActivity.dbHelper.selectCustomer(custID);
                if (customer_ == null) {
                    new AlertDialog.Builder(MapsActivity.this).setMessage("Customer not exist.").setCancelable(false).setPositiveButton("Yes", (dialog, which) -> {
                        finish();
                    }).show();
                } else {
                    customerCode.setText(customer_.getName() + " , " + customer_.getArea() + " , " + customer_.getId());
                }
            }
        } else {
            // Check-in mode: the check-out button and the card are hidden, and all customers from
            // selectAllCustomer(true) fill the searchable list.
            checkOut.setVisibility(View.GONE);
            card_view_mains.setVisibility(View.GONE);
            cus = SplashScreenActivity.dbHelper.selectAllCustomer(true);
            adapter = new ListViewCustomerAdapter(MapsActivity.this, cus);
            list.setAdapter(adapter);
        }

        // Clears the selection and closes only the dialog; the activity stays on the map.
        close.setOnClickListener(v -> {
            customerCode.setText("");
            customer_ = null;
            shows.dismiss();
        });
        customerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // cus is only filled in check-in mode, so typing does not filter in check-out
                // mode; the query is lower-cased with the default locale.
                if (cus != null) {
                    String text = customerCode.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
            }
        });
        list.setOnItemClickListener((parent, v, position, id) -> {
            // The item comes from the adapter at the tapped position, which follows the current
            // filter. Setting the upper-cased row text fires afterTextChanged again, refiltering
            // by that name.
            customer_ = (Customer) parent.getAdapter().getItem(position);
            String customerName = ((TextView) v).getText() + "";
            customerCode.setText(customerName.toUpperCase());
        });

        // Drops the current fix and asks LocationAccess for a new one; setLocation fills the
        // values again.
        retry_location.setOnClickListener(v -> {
            runOnUiThread(() -> {
                Latitude = "";
                Longitude = "";
                new LocationAccess(MapsActivity.this, 1);
            });
        });
        cancel.setOnClickListener(v -> {
            finish();

        });

        checkIn.setOnClickListener(v -> {

            // No fix yet: a blocking "Location loading" dialog appears until setLocation dismisses
            // it, and the tap must then be repeated, because nothing is sent now.
            if (Latitude.equals("")) {
                locationDialog = new ProgressDialog(MapsActivity.this);
                locationDialog.setMessage("Location loading...");
                locationDialog.setCancelable(false);
                locationDialog.setCanceledOnTouchOutside(false);
                locationDialog.show();
                runOnUiThread(() -> new LocationAccess(MapsActivity.this, 1));
                return;
            }
            if (customer_ == null) {
                Toast.makeText(MapsActivity.this, "Please select Customer", Toast.LENGTH_LONG).show();
                return;
            }
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // GPS provider off: the user is prompted instead of sending.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                checkInCustomer();
            }
        });
        checkOut.setOnClickListener(v -> {
            if (Latitude.equals("")) {
                locationDialog = new ProgressDialog(MapsActivity.this);
                locationDialog.setMessage("Location loading...");
                locationDialog.setCancelable(false);
                locationDialog.setCanceledOnTouchOutside(false);
                locationDialog.show();
                runOnUiThread(() -> new LocationAccess(MapsActivity.this, 1));
                return;
            }
            if (customer_ == null) {
                Toast.makeText(MapsActivity.this, "Please select Customer", Toast.LENGTH_LONG).show();
                return;
            }
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                buildAlertMessageNoGps();
            } else {
                // Remarks are required for check-out; order and collection values may be empty.
                if (remarks.getText().toString().equals("")) {
                    Toast.makeText(MapsActivity.this, "Remarks is required", Toast.LENGTH_LONG).show();
                } else {
                    checkOutCustomer();
                }
            }
        });

        builder.setView(view);
        // shows is kept so the request callbacks and the close icon can dismiss this dialog.
        shows = builder.show();
        shows.setCancelable(false);
        shows.setCanceledOnTouchOutside(false);
        shows.show();
        // The warning can be dismissed and leaves the visit dialog usable.
        if (!visit) {
            new MaterialDialog.Builder(MapsActivity.this)
                    .title("Visit Plan")
                    .content(" There is no Visit Plan for this customer today, please update the same")
                    .positiveText("OK")
                    .backgroundColorRes(R.color.white)
                    .titleColorRes(R.color.black)
                    .contentColorRes(R.color.black)
                    .show();
        }
    }

    public void checkLocationPermission() {
        // Only requests the permission when it is not yet granted; the result carries
        // MY_PERMISSIONS_REQUEST_LOCATION.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    /**
     * Checks Wi-Fi, then mobile data, then the active network, returning true at the first
     * connected one.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for wifi connectivity
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            if (wifi.isConnected())
                return true;
        }

        // Check for mobile data
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null) {
            if (mobile.isConnected())
                return true;
        }

        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // A null status shows no icon, true the success icon and false the fail icon.
        if (status != null)
            // Setting alert dialog icon
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", (dialog, which) -> {
            alertDialog.dismiss();
            // OK also runs onBackPressed, which finishes the activity, so this alert always ends
            // the screen.
            MapsActivity.this.onBackPressed();
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Keeps at most one GPS prompt: nothing happens while alert_gps is showing, and a hidden one
     * is replaced by a fresh dialog. Its Yes button opens the system location settings, and
     * setLocation cancels it once coordinates arrive.
     */
    public void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, Click yes enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> MapsActivity.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        if (alert_gps == null) {
            alert_gps = builder.create();
            WindowManager.LayoutParams wmlp = alert_gps.getWindow().getAttributes();

            // With TOP | LEFT gravity, x and y are offsets of 100 from the top-left corner, set on
            // the window attributes before show.
            wmlp.gravity = Gravity.TOP | Gravity.LEFT;
            wmlp.x = 100;   //x position
            wmlp.y = 100;   //y position
            alert_gps.show();
        } else if (!alert_gps.isShowing()) {
            alert_gps.cancel();
            alert_gps = builder.create();
            WindowManager.LayoutParams wmlp = alert_gps.getWindow().getAttributes();

            wmlp.gravity = Gravity.TOP | Gravity.LEFT;
            wmlp.x = 100;   //x position
            wmlp.y = 100;   //y position
            alert_gps.show();
        }

    }

    /**
     * Reverse-geocodes the point synchronously on the calling thread and copies the first result
     * into the address fields; with no result the fields keep their old values, and any exception
     * only toasts its message.
     */
    public void getAddress(double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> listAddresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (listAddresses.size() > 0) {
                Address address = listAddresses.get(0);
                CountryName = address.getCountryName();
                CountryCode = address.getCountryCode();
                AdminArea = address.getAdminArea();
                PostalCode = address.getPostalCode();
                SubAdminArea = address.getSubAdminArea();
                Locality = address.getLocality();
                SubThoroughfare = address.getSubThoroughfare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Show the last known position, if any
        if (mMap != null && !Longitude.equals("")) {
            LatLng latLng1 = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
            MarkerOptions markerOptions1 = new MarkerOptions();
            markerOptions1.position(latLng1);
            markerOptions1.title("Current Position");
            markerOptions1.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            mCurrLocationMarker = mMap.addMarker(markerOptions1);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng1));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(11));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 17));
        }

    }
}
