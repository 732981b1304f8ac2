/*
 * Runs a visit feedback form that fills its pick lists from a server and posts a completed record
 * back. On creation it binds the views and wires each selector to a date picker or a list dialog.
 * It then checks connectivity and requests the option lists; the list fields start empty and are
 * replaced when that response arrives, and each dialog reads them at click time. A selector
 * records its choice by rewriting its own label as "label : value", and that label text is the
 * only form state: the save check looks for a colon, and the request parameters strip the label
 * prefix back off. A successful save, once confirmed, or the clear action restores every
 * selector's placeholder and empties the free-text fields.
 */
package com.elnolor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.elnolor.credinoteprocess.MyVolley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen whose selector labels double as the stored choices; the list fields hold dialog options,
 * trys gates the save progress dialog and rsep collects competitor names.
 */
public class NewFeedbackActivity extends Activity {
    /**
     * Shared by the list load and the save request; each creates a new dialog, so the field points
     * at whichever was shown last and the response handlers dismiss that one.
     */
    private ProgressDialog progressDialog;
    SweetAlertDialog pDialogs;
    /**
     * Option lists for the selection dialogs, empty until the server response replaces them;
     * status is the only one not reset before parsing, so it keeps its earlier contents if a
     * response has no records.
     */
    List<String> salesdistrict=new ArrayList<>(),productcat=new ArrayList<>(),emirate=new ArrayList<>(),maincat=new ArrayList<>(),subcat=new ArrayList<>(),inrestedin=new ArrayList<>(),competittor=new ArrayList<>(),status=new ArrayList<>();
    TextView dateofinspctns,salesdistricts,emirates,prodcats,maincats,subcats,comppresent,orderrecvd,inresteddin,folloupdate,statuss,save,editplumberorelectrician,clear;
    /**
     * trys lets the save progress dialog be created only while it equals "0"; rsep holds the
     * comma-joined competitor names built during the current multi-choice dialog.
     */
    String trys="0",rsep="";
    MaterialEditText personmet,customername,designation,mobileno,email,apauthorizedperson,apdesignation,apmobileno,apemail,pbaddress,pbmob;

    /**
     * Binds views and listeners inside one try block; any exception during setup is shown in a
     * non-cancelable error dialog instead of ending the activity, and listeners attached before
     * the failure stay in place.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.feedback);
        try {

            dateofinspctns = (TextView) findViewById(R.id.editdateofinsp);
            salesdistricts = (TextView) findViewById(R.id.editsalesdist);
            emirates = (TextView) findViewById(R.id.editemirate);
            prodcats = (TextView) findViewById(R.id.editprodcat);
            maincats = (TextView) findViewById(R.id.editmaincat);
            subcats = (TextView) findViewById(R.id.editsubcat);
            comppresent = (TextView) findViewById(R.id.editcomppresent);
            orderrecvd = (TextView) findViewById(R.id.editorderrwecieved);
            inresteddin = (TextView) findViewById(R.id.editintrestedin);
            folloupdate = (TextView) findViewById(R.id.editfollowupdate);
            statuss = (TextView) findViewById(R.id.editstatus);
            save=(TextView)findViewById(R.id.save);
            editplumberorelectrician=(TextView)findViewById(R.id.editplumberorelectrician);
            clear=(TextView)findViewById(R.id.clearall) ;

            personmet=(MaterialEditText)findViewById(R.id.editpersonmet);
            customername=(MaterialEditText)findViewById(R.id.editcustomername);
            designation=(MaterialEditText)findViewById(R.id.editdesig);
            mobileno=(MaterialEditText)findViewById(R.id.editmobileno);
            email=(MaterialEditText)findViewById(R.id.editemail);
            apauthorizedperson=(MaterialEditText)findViewById(R.id.editauthorizperson);
            apdesignation=(MaterialEditText)findViewById(R.id.editauthorizpersondesig);
            apmobileno=(MaterialEditText)findViewById(R.id.editauthorizpersonmobile);
            apemail=(MaterialEditText)findViewById(R.id.editauthorizpersonemail);
            pbaddress=(MaterialEditText)findViewById(R.id.editplumberorelectricianaddress);
            pbmob=(MaterialEditText)findViewById(R.id.editplumberorelectricianmobile);

            // Restores the same blank state as a confirmed save: free-text fields emptied and
            // every selector given back its placeholder, which has no colon, so save is refused
            // until all selectors are chosen again.
            clear.setOnClickListener(v -> {
                personmet.setText("");
                customername.setText("");
                designation.setText("");
                mobileno.setText("");
                email.setText("");
                apauthorizedperson.setText("");
                apdesignation.setText("");
                apmobileno.setText("");
                apemail.setText("");
                pbaddress.setText("");
                pbmob.setText("");


                dateofinspctns.setText("Visited Date");
                dateofinspctns.setTextColor(Color.parseColor("#6200EE"));
                salesdistricts.setText("Sales District");
                salesdistricts.setTextColor(Color.parseColor("#6200EE"));
                emirates.setText("Emirate");
                emirates.setTextColor(Color.parseColor("#6200EE"));
                prodcats.setText("Product Category");
                prodcats.setTextColor(Color.parseColor("#6200EE"));
                maincats.setText("Main Category");
                maincats.setTextColor(Color.parseColor("#6200EE"));
                subcats.setText("Sub Category");
                subcats.setTextColor(Color.parseColor("#6200EE"));
                comppresent.setText("Competition Present");
                comppresent.setTextColor(Color.parseColor("#6200EE"));
                orderrecvd.setText("Order Recieved?");
                orderrecvd.setTextColor(Color.parseColor("#6200EE"));
                inresteddin.setText("Interested In?");
                inresteddin.setTextColor(Color.parseColor("#6200EE"));
                folloupdate.setText("Follow Up Date?");
                folloupdate.setTextColor(Color.parseColor("#6200EE"));
                statuss.setText("Status");
                statuss.setTextColor(Color.parseColor("#6200EE"));
                // This placeholder is set back to black, unlike the others, but it still lacks a
                // colon and so still counts as unchosen.
                editplumberorelectrician.setText("Plumber/Electrician");
                editplumberorelectrician.setTextColor(Color.parseColor("#000000"));
            });

            // Offers two fixed options; a pick rewrites the label to, for example,
            // "Plumber/Electrician : Electrician", which getParams later strips back to "
            // Electrician".
            editplumberorelectrician.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Order recieved?")
                    .items("Plumber","Electrician")
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        // Skips a confirmation made with nothing selected, so the label keeps its
                        // previous text; returning true accepts the selection in the dialog.
                        if(text != null && !text.equals("")){
                            editplumberorelectrician.setText("Plumber/Electrician : "+text.toString());
                            editplumberorelectrician.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());

            // every selector shows "label : value" once something was chosen
            save.setOnClickListener(v -> {
                // Requires a colon in all twelve selector labels; placeholders contain none, so
                // any untouched selector blocks the send. The free-text fields are not checked and
                // may be sent empty.
                if(dateofinspctns.getText().toString().contains(":") && salesdistricts.getText().toString().contains(":") &&
                emirates.getText().toString().contains(":") && prodcats.getText().toString().contains(":") && maincats.getText().toString().contains(":")
                && subcats.getText().toString().contains(":") && comppresent.getText().toString().contains(":") && orderrecvd.getText().toString().contains(":")
                && inresteddin.getText().toString().contains(":") && folloupdate.getText().toString().contains(":") && statuss.getText().toString().contains(":")
                && editplumberorelectrician.getText().toString().contains(":")){
                    sendTokenToServer();
                }
                else {
                    Toast.makeText(NewFeedbackActivity.this,"click and select all options",Toast.LENGTH_LONG).show();
                }
            });


            // Without a connection an exit dialog is shown and the lists are never requested, so
            // list dialogs opened before leaving would show no options.
            if (!isConnectingToInternet()) {
                showAlertDialogToExit(this, "Internet Connection Error", "Please connect to working Internet connection", false);
            } else {
                // The request is asynchronous: onCreate carries on and attaches the listeners
                // below before the lists arrive.
                Getlist();

            }

            // These selector views are looked up a second time; findViewById returns the same
            // layout views, and the listeners registered below attach to these references.
            dateofinspctns = (TextView) findViewById(R.id.editdateofinsp);
            salesdistricts = (TextView) findViewById(R.id.editsalesdist);
            emirates = (TextView) findViewById(R.id.editemirate);
            prodcats = (TextView) findViewById(R.id.editprodcat);
            maincats = (TextView) findViewById(R.id.editmaincat);
            subcats = (TextView) findViewById(R.id.editsubcat);
            comppresent = (TextView) findViewById(R.id.editcomppresent);
            orderrecvd = (TextView) findViewById(R.id.editorderrwecieved);
            inresteddin = (TextView) findViewById(R.id.editintrestedin);
            folloupdate = (TextView) findViewById(R.id.editfollowupdate);
            statuss = (TextView) findViewById(R.id.editstatus);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

            Bundle bundle1 = new Bundle();
            // The item id comes from the default shared preferences and the item name from a named
            // private preferences file; missing keys are sent as empty strings.
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", ""));
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale",Context.MODE_PRIVATE).getString("name",""));
            bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            // The event is named after the activity's simple class name.
            mFirebaseAnalytics.logEvent(this.getClass().getSimpleName(),bundle1);

            // Building the dialog inside the click lambda makes items(status) read the field at
            // click time, so lists swapped in by the server response appear without registering
            // the listeners again.
            statuss.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Select the Status")
                    .items(status)
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        if(text != null && !text.equals("")){
                            statuss.setText("Status : "+text.toString());
                            statuss.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());

            // The picker opens on today's date; the chosen date is kept only as the label text.
            folloupdate.setOnClickListener(v -> {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog picker = new DatePickerDialog(this,
                        (view, year, monthOfYear, dayOfMonth) -> {
                            // DatePickerDialog months start at zero, hence the +1: picking day 5
                            // in month index 2 gives "Follow up date : 5-3-" followed by the year,
                            // with no zero padding.
                            folloupdate.setText("Follow up date : " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            folloupdate.setTextColor(Color.parseColor("#000000"));
                        }, mYear, mMonth, mDay);
                picker.show();
            });

            inresteddin.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Intrested in?")
                    .items(inrestedin)
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        if(text != null && !text.equals("")){
                            // This prefix must match the one getParams removes exactly, case
                            // included; if they differ, the whole label is sent.
                            inresteddin.setText("Intrested in : "+text.toString());
                            inresteddin.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());

            // Fixed YES/NO options rather than a server list.
            orderrecvd.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Order recieved?")
                    .items("YES","NO")
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        if(text != null && !text.equals("")){
                            orderrecvd.setText("Order recieved : "+text.toString());
                            orderrecvd.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());

            comppresent.setOnClickListener(v -> {
                // Cleared on every open so that names from an earlier selection do not carry into
                // this one.
                rsep = "";

                    new MaterialDialog.Builder(this)
                            .title("Select the competitor")
                            .items(competittor)
                            .itemsCallbackMultiChoice(null, (dialog, which, text) ->
                            {
                                // An empty selection leaves the label unchanged, so an untouched
                                // selector keeps its colon-less placeholder and save still
                                // refuses.
                                if (text != null && text.length>0) {
                                    for (CharSequence value : text) {
                                        // Each name is added with a leading comma and the first
                                        // character is then dropped: picking A and B builds ",A,B"
                                        // and stores "A,B".
                                        rsep += "," + value;
                                    }
                                    rsep = rsep.substring(1);
                                    comppresent.setText("competitor : "+rsep);
                                    comppresent.setTextColor(Color.parseColor("#000000"));
                                }
                                return true;
                            })
                            .positiveText("OK")
                            .show();

            });

            // Same single-choice pattern as the other selectors, drawing on the subcategory list.
            subcats.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Select the subcategory")
                    .items(subcat)
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        if(text != null && !text.equals("")){
                            subcats.setText("Sub Category : "+text.toString());
                            subcats.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());
            dateofinspctns.setOnClickListener(v -> {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog picker = new DatePickerDialog(this,
                        (view, year, monthOfYear, dayOfMonth) -> {
                            // getParams removes "Visited date :" from this text and keeps the
                            // space after it, so the server receives " 5-3-" plus the year for day
                            // 5 of month index 2.
                            dateofinspctns.setText("Visited date : " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            dateofinspctns.setTextColor(Color.parseColor("#000000"));
                        }, mYear, mMonth, mDay);
                picker.show();
            });


            // Sales district options come from the server's "salesdistricts" field.
            salesdistricts.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Select the sales district")
                    .items(salesdistrict)
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        if(text != null && !text.equals("")){
                            salesdistricts.setText("Sales District : "+text.toString());
                            salesdistricts.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());

            // Emirate options come from the server's "emirate" field.
            emirates.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Select the enmirate")
                    .items(emirate)
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        if(text != null && !text.equals("")){
                            emirates.setText("Emirate : "+text.toString());
                            emirates.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());

            // Product category options come from the "heir3" field of the response.
            prodcats.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Select the product category")
                    .items(productcat)
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        if(text != null && !text.equals("")){
                            prodcats.setText("Product Category : "+text.toString());
                            prodcats.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());

            // Main category options come from the "heir4" field of the response.
            maincats.setOnClickListener(v -> new MaterialDialog.Builder(this)
                    .title("Select the main category")
                    .items(maincat)
                    .itemsCallbackSingleChoice(-1, (dialog, view, which, text) ->
                    {
                        if(text != null && !text.equals("")){
                            maincats.setText("Main Category : "+text.toString());
                            maincats.setTextColor(Color.parseColor("#000000"));
                        }
                        return true;
                    })
                    .positiveText("OK")
                    .show());

        }
        catch (Exception e){
            // Built with the app's dialog style; its only button dismisses it, leaving the screen
            // open with whatever setup finished before the exception.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.myDialog);
            builder.setMessage("Error Message : "+e.getLocalizedMessage()+". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            (di, id) -> di.dismiss());
            builder.show();

        }
    }

    /**
     * Posts to the feedback data endpoint under a base URL taken from the elnolor.server system
     * property or its built-in default, showing a progress dialog until the response or error
     * arrives.
     */
    private void Getlist() {
        progressDialog = new ProgressDialog(NewFeedbackActivity.this);
        progressDialog.setMessage("Syncing  server...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                System.getProperty("elnolor.server", "https://feedback-server.example:81/") + "FeedBack/getfeedbackdata.php",
                s -> {
                    // Every list except status is replaced by an empty one before parsing, so a
                    // response with no records leaves those dialogs without options.
                    salesdistrict=new ArrayList<>();
                    productcat=new ArrayList<>();
                    emirate=new ArrayList<>();
                    maincat=new ArrayList<>();
                    subcat=new ArrayList<>();
                    inrestedin=new ArrayList<>();
                    competittor=new ArrayList<>();
                    try {

                        JSONObject jsonObj = new JSONObject(s);
                        JSONArray jsonArray = jsonObj.getJSONArray("record");
                        int count = jsonObj.getJSONArray("record").length();
                        // Each record overwrites the lists rather than adding to them, so only the
                        // last record's values survive. Each field is a comma-separated string:
                        // "North,South" becomes two options, and an empty string becomes one empty
                        // option, which the selection callbacks ignore.
                        for (int i = 0; i < count; i++) {
                            // Arrays.asList returns fixed-size lists; in this screen the dialogs
                            // only read them.
                            salesdistrict=Arrays.asList(jsonArray.getJSONObject(i).getString("salesdistricts").split(","));
                            productcat=Arrays.asList(jsonArray.getJSONObject(i).getString("heir3").split(","));
                            emirate=Arrays.asList(jsonArray.getJSONObject(i).getString("emirate").split(","));
                            maincat=Arrays.asList(jsonArray.getJSONObject(i).getString("heir4").split(","));
                            subcat=Arrays.asList(jsonArray.getJSONObject(i).getString("heir5").split(","));
                            inrestedin=Arrays.asList(jsonArray.getJSONObject(i).getString("heir4").split(","));
                            competittor=Arrays.asList(jsonArray.getJSONObject(i).getString("competitor").split(","));
                            status=Arrays.asList(jsonArray.getJSONObject(i).getString("status").split(","));
                        }
                        // Closes the progress dialog once every record has been parsed.
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                e -> {
                    // On a network error or timeout the lists stay as reset above and the user is
                    // told the data could not be loaded.
                    progressDialog.dismiss();
                    Toast.makeText(NewFeedbackActivity.this, "Unable to load data from server", Toast.LENGTH_LONG).show();
                }) {  };


        // Thirty second timeout, no retries and a backoff multiplier of 1, so one failed attempt
        // goes straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        // Hands the request to MyVolley's request queue for this context; the listeners run when
        // it completes.
        MyVolley.getInstance(NewFeedbackActivity.this).
                addToRequestQueue(stringRequest);
    }


    /**
     * Shows a dialog that neither the back key nor an outside touch cancels; its button dismisses
     * it and triggers back navigation, leaving the screen. A null status shows no icon, true the
     * success icon and false the fail icon.
     */
    public void showAlertDialogToExit(Context context, String title, String message, Boolean status) {

        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting Icon to Dialog
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        alertDialog.setButton("OK", (dialog, which) -> {
            dialog.dismiss();
            NewFeedbackActivity.this.onBackPressed();
        });

        alertDialog.show();
    }
    /**
     * Returns true as soon as the Wi-Fi, then mobile, then active network reports connected, and
     * false when none does.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected())
        {
            return true;
        }

        NetworkInfo mobileNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected())
        {
            return true;
        }

        // Covers network types other than Wi-Fi and mobile, which the two checks above miss.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            return true;
        }

        return false;
    }
    /**
     * Posts the form to the insert endpoint; the parameters come from getParams when Volley builds
     * the request body, so they hold the view text at that moment rather than at the click.
     */
    private void sendTokenToServer() {
        // A progress dialog is created only while trys is "0"; the error handler sets it back to
        // "0".
        if (trys.equals("0")) {
            progressDialog = new ProgressDialog(NewFeedbackActivity.this);
            progressDialog.setMessage("Syncing with server...");
            progressDialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                System.getProperty("elnolor.server", "https://feedback-server.example:81/") + "FeedBack/insertnewcustomertoserver.php",
                s -> {
                    // Dismissed first on every response; only a body exactly equal to "Saved"
                    // counts as success, and any other text is shown to the user as the failure
                    // reason.
                    progressDialog.dismiss();
                    if (s.equals("Saved")) {
                        pDialogs = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                        pDialogs.setCancelable(false);
                        pDialogs.setCanceledOnTouchOutside(false);
                        pDialogs.setTitleText("Done").setContentText("Successfully saved").show();
                        // The form is reset only when the user confirms the success dialog, which
                        // cannot be cancelled, so the entries stay visible until then.
                        pDialogs.setConfirmClickListener(sweetAlertDialog -> {
                            personmet.setText("");
                            customername.setText("");
                            designation.setText("");
                            mobileno.setText("");
                            email.setText("");
                            apauthorizedperson.setText("");
                            apdesignation.setText("");
                            apmobileno.setText("");
                            apemail.setText("");
                            pbaddress.setText("");
                            pbmob.setText("");


                            dateofinspctns.setText("Visited Date");
                            dateofinspctns.setTextColor(Color.parseColor("#6200EE"));
                            salesdistricts.setText("Sales District");
                            salesdistricts.setTextColor(Color.parseColor("#6200EE"));
                            emirates.setText("Emirate");
                            emirates.setTextColor(Color.parseColor("#6200EE"));
                            prodcats.setText("Product Category");
                            prodcats.setTextColor(Color.parseColor("#6200EE"));
                            maincats.setText("Main Category");
                            maincats.setTextColor(Color.parseColor("#6200EE"));
                            subcats.setText("Sub Category");
                            subcats.setTextColor(Color.parseColor("#6200EE"));
                            comppresent.setText("Competition Present");
                            comppresent.setTextColor(Color.parseColor("#6200EE"));
                            orderrecvd.setText("Order Recieved?");
                            orderrecvd.setTextColor(Color.parseColor("#6200EE"));
                            inresteddin.setText("Interested In?");
                            inresteddin.setTextColor(Color.parseColor("#6200EE"));
                            folloupdate.setText("Follow Up Date?");
                            folloupdate.setTextColor(Color.parseColor("#6200EE"));
                            statuss.setText("Status");
                            statuss.setTextColor(Color.parseColor("#6200EE"));
                            editplumberorelectrician.setText("Plumber/Electrician");
                            editplumberorelectrician.setTextColor(Color.parseColor("#000000"));
                            pDialogs.dismiss();
                        });
                    } else {
                        Toast.makeText(NewFeedbackActivity.this, "Failed saving in Mobile Server : " + s, Toast.LENGTH_LONG).show();
                    }
                },
                volleyError -> {
                    // On a network error or timeout nothing is reset, so the user can press save
                    // again with the same entries.
                    trys = "0";
                    progressDialog.dismiss();
                    Toast.makeText(NewFeedbackActivity.this, "Failed saving in Mobile Server, please try again", Toast.LENGTH_LONG).show();

                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // Each selector label loses its "label :" prefix but keeps the following space, so
                // "Emirate : X" is sent as " X"; these prefixes must match the ones the selection
                // callbacks write.
                map.put("VisitedDate", dateofinspctns.getText().toString().replace("Visited date :", ""));
                // Free-text fields are sent as typed, as empty strings when left blank.
                map.put("CustomerName", customername.getText().toString());
                map.put("SalesDistrict", salesdistricts.getText().toString().replace("Sales District :", ""));
                map.put("Emirate", emirates.getText().toString().replace("Emirate :", ""));
                map.put("ProductCategory", prodcats.getText().toString().replace("Product Category :", ""));
                map.put("MainCategory", maincats.getText().toString().replace("Main Category :", ""));
                map.put("SubCategory", subcats.getText().toString().replace("Sub Category :", ""));
                // Sent as the comma-joined names with the leading space kept, for example " A,B".
                map.put("Competition", comppresent.getText().toString().replace("competitor :",""));
                map.put("OrderReceived", orderrecvd.getText().toString().replace("Order recieved :",""));
                map.put("InterestedIn", inresteddin.getText().toString().replace("Intrested in :",""));
                // The date is sent in day-month-year order with no zero padding, as the picker
                // callback wrote it.
                map.put("FollowupDate", folloupdate.getText().toString().replace("Follow up date :",""));
                map.put("Status", statuss.getText().toString().replace("Status :",""));
                map.put("Personmet", personmet.getText().toString());
                map.put("Designation", designation.getText().toString());
                map.put("MobNumber", mobileno.getText().toString());
                map.put("Email", email.getText().toString());
                map.put("AuthorisedPerson", apauthorizedperson.getText().toString());
                map.put("ApDesignation", apdesignation.getText().toString());
                map.put("ApMobNumber", apmobileno.getText().toString());
                map.put("ApEmail", apemail.getText().toString());
                // Sent as " Plumber" or " Electrician" once the prefix is removed.
                map.put("ApPlumberElectrician", editplumberorelectrician.getText().toString().replace("Plumber/Electrician :",""));
                map.put("PlAddress", pbaddress.getText().toString());
                map.put("PlMob", pbmob.getText().toString());
                return map;
            }
        };
        // Same single attempt with a thirty second timeout as the list request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        MyVolley.getInstance(NewFeedbackActivity.this).
                addToRequestQueue(stringRequest);

    }
}
