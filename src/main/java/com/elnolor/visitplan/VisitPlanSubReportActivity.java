/*
 * Shows one executive's planned visits for a date range as two side-by-side lists kept in step.
 * onCreate reads the range and employee from the intent, links the two lists' scrolling, shows a
 * blocking progress dialog and sends one POST with those three values. The response callback fills
 * both lists from the same parsed array, so row i on the left and row i on the right describe the
 * same visit. The progress dialog is dismissed by whichever callback runs, and again in onDestroy
 * for a screen closed before the reply.
 */
package com.elnolor.visitplan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.elnolor.R;
import com.elnolor.credinoteprocess.MyVolley;
import com.elnolor.custType.EndPoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Planned against actual visits of one executive between two dates (extras date_from, date_to, emp_id):
// the customer column on the left, the visit details scrolling beside it.
public class VisitPlanSubReportActivity extends Activity {
    ListView listView1, listView2;
    ImageView img_back;
    TextView title;
    ProgressDialog progressDialog;
    /**
     * Copied from the intent extras in onCreate and sent unchanged as the POST form fields; a
     * missing extra stays null and appears as "null" in the title string.
     */
    String date_from, date_to, emp_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitplan_sub_report);
        date_from = getIntent().getStringExtra("date_from");
        date_to = getIntent().getStringExtra("date_to");
        emp_id = getIntent().getStringExtra("emp_id");

        img_back = (ImageView) findViewById(R.id.backbutton);
        title = (TextView) findViewById(R.id.title);
        listView1 = (ListView) findViewById(R.id.my_list1);
        listView2 = (ListView) findViewById(R.id.my_list2);
        title.setText("Visit Plan Report " + date_from + " to " + date_to);
        img_back.setOnClickListener(v -> finish());

        // both lists scroll together
        listView1.setOnTouchListener((v, event) -> {
            // Each touch on the left list is replayed on the right list; returning false leaves
            // the left list to handle the same event as well.
            listView2.dispatchTouchEvent(event);
            return false;
        });
        listView2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View v = view.getChildAt(0);
                // The right list drives the left one: the left list is placed at the same first
                // item with the same pixel offset, e.g. item 4 scrolled 12 px up gives
                // setSelectionFromTop(4, -12). getChildAt(0) is null while the list has no rows,
                // hence the check.
                if (v != null) listView1.setSelectionFromTop(firstVisibleItem, v.getTop());
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting data from the server...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Called last, after the dialog is shown, so the dialog is already up when any reply
        // arrives.
        getVisitPlanReport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }

    private void getVisitPlanReport() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, EndPoints.URL_GET_VISIT_PLAN_REPORT_SINGLE_EXE,
                response -> {
                    progressDialog.dismiss();
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // A count of zero or below ends in the "no item" toast without setting any
                        // adapter; a missing count or request_data key throws JSONException and
                        // lands in the error toast instead.
                        if (jobj.getInt("count") > 0) {
                            List<JSONObject> visits = new ArrayList<>();
                            JSONArray array = jobj.getJSONArray("request_data");
                            for (int i = 0; i < array.length(); i++) visits.add(array.getJSONObject(i));
                            // Inside these lambdas this is still the activity, because lambdas do
                            // not rebind this; both adapters receive the one visits list, which
                            // keeps their rows aligned.
                            listView1.setAdapter(new VisitPlanSubViewJSOnAdapter1(this, R.layout.visitplan_sub_row1, visits));
                            listView2.setAdapter(new VisitPlanSubViewJSOnAdapter2(this, R.layout.visitplan_sub_row2, visits));
                        } else {
                            Toast.makeText(getApplicationContext(), "No Item found this date ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getApplicationContext(), "Error,Please try again: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Error,Please try again : " + error.getMessage(), Toast.LENGTH_LONG).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("date_from", date_from);
                params.put("date_to", date_to);
                params.put("emp_id", emp_id);
                return params;
            }
        };
        // 30000 ms timeout with 0 retries, so the POST goes out once and a slow server ends in the
        // error callback after about 30 s rather than a resend.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyVolley.getInstance(this).addToRequestQueue(postRequest);
    }
}
