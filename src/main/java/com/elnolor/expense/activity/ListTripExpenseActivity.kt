/*
 * Shows the expenses recorded for one trip. onCreate binds the views and reads the trip id and
 * name from the launching intent. onResume then posts the stored employee id and the trip id to
 * the list endpoint. The callback fills the RecyclerView, sums the amounts into the total label
 * and wires the search box to the adapter's filter. An empty result instead offers to open
 * AddExpenseActivity for the same trip.
 */
package com.elnolor.expense.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.R
import com.elnolor.expense.adapter.RvAdapterTripExpenseAdapter
import com.elnolor.expense.models.trip_expense.DataItem
import com.elnolor.expense.models.trip_expense.TripExpenseResponse
import com.elnolor.utility.AppContants
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListTripExpenseActivity : WesternExpenseBaseActivity() {
    lateinit var rvTripExpense: RecyclerView
    lateinit var svTripExpense: SearchView
    lateinit var tvTotalExpense: TextView

    /**
     * Stays empty when the intent carries no trip id, and is then posted as an empty trip_id.
     */
    var tripId: String = ""
    var tripName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_trip_expense)

        // Any exception while binding views or casting the extras is shown as a toast instead of
        // ending the activity.
        try {
            this.initViews()

            val args = intent.extras
            // Both extras are read only when the trip id is present; the name is then cast to
            // String as well.
            if (args != null && (args[AppContants.mTripId] != null)) {
                this.tripId = args.get(AppContants.mTripId) as String
                this.tripName = args.get(AppContants.mTripName) as String
            }

            this.handleEvents()

        } catch (ex: Exception) {
            Utils.toast(applicationContext, ex.localizedMessage)
        }
    }

    private fun handleEvents() {
        // The add icon is made visible and routed to onClick below, which opens
        // AddExpenseActivity.
        findViewById<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener(this)

        setupUI(findViewById<View>(R.id.llParent))

        setUpHeader()
        findViewById<TextView>(R.id.tvHeading).text = "Expense List"
    }

    /**
     * Runs on every onResume, so the list and total are rebuilt each time the user comes back, for
     * example after adding an expense.
     */
    private fun postListTripExpense() {
        this.showProgress()
        val apiService = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
        val hashParam = HashMap<String, String>()

        val sharedPreferences: SharedPreferences = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE)
        // Falls back to an empty employee id when no user_id is stored.
        val mEmpId: String = sharedPreferences.getString("user_id", "").toString()

        hashParam["emp_id"] = mEmpId
        hashParam["trip_id"] = this.tripId

        val call = apiService.postListExpense(hashParam)
        call.enqueue(object : Callback<TripExpenseResponse> {
            override fun onResponse(
                call: Call<TripExpenseResponse>,
                response: Response<TripExpenseResponse>
            ) {
                // The progress indicator is dismissed first on both the response and the failure
                // path.
                this@ListTripExpenseActivity.dismissProgress()
                if (response.isSuccessful) {
                    if (response.body()?.isStatus!!) {
                        // An empty list shows the add prompt and returns before the adapter, total
                        // and search listener are touched, so they keep whatever an earlier load
                        // set.
                        if (response.body()!!.data.size == 0) {
                            this@ListTripExpenseActivity.showAddNewExpense()
                            return
                        }
                        this@ListTripExpenseActivity.rvTripExpense.layoutManager =
                            LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
                        val adapter = RvAdapterTripExpenseAdapter(
                            this@ListTripExpenseActivity,
                            response.body()?.data as ArrayList<DataItem>,
                            response.body()!!.imageBaseUrl
                        )
                        this@ListTripExpenseActivity.rvTripExpense.adapter = adapter

                        //calculate total expense
                        val data = response.body()?.data as ArrayList<DataItem>
                        var totalExpense = 0.0
                        for (i in 0 until data.size) {
                            totalExpense += data[i].amount.toDouble()
                        }
                        tvTotalExpense.text = "Total Expense: ${ExpenseHomeActivity.df.format(totalExpense)}"

                        // The listener is attached only after a non-empty load and is bound to
                        // this load's adapter. Both typing and submitting run the adapter's
                        // filter, and returning false leaves SearchView's default handling in
                        // place.
                        this@ListTripExpenseActivity.svTripExpense.setOnQueryTextListener(object :
                            SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String): Boolean {
                                adapter.filter.filter(query)
                                return false
                            }

                            override fun onQueryTextChange(query: String): Boolean {
                                adapter.filter.filter(query)
                                return false
                            }
                        })
                    } else {
                        // The server answered but flagged a failure, so its message is shown.
                        Utils.toast(applicationContext, response.body()?.message)
                    }
                } else {
                    // On an HTTP-level error, the status message from the response is shown.
                    Utils.toast(applicationContext, response.message())
                }
            }

            override fun onFailure(call: Call<TripExpenseResponse>, t: Throwable) {
                this@ListTripExpenseActivity.dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }

        })
    }

    private fun showAddNewExpense() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert)
        builder.setTitle("No Expense Found")
        builder.setMessage("Would you like to add new Expense")
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        // Yes forwards both the trip id and the trip name to AddExpenseActivity.
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()
            val intent = Intent(applicationContext, AddExpenseActivity::class.java)
            intent.putExtra(AppContants.mTripId, tripId)
            intent.putExtra(AppContants.mTripName, tripName)
            startActivity(intent)
        }
        builder.setNeutralButton("Cancel") { dialog, which ->
            dialog.dismiss()
        }
        val alertDialog: AlertDialog = builder.create()
        // Not cancelable, so the dialog closes only through its buttons.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun initViews() {
        this.rvTripExpense = findViewById(R.id.rvTripExpense)
        this.svTripExpense = findViewById(R.id.svTripExpense)
        this.tvTotalExpense = findViewById(R.id.tvTotalExpense)
    }

    /**
     * Each of the three buttons only dismisses the dialog.
     */
    private fun showUpdateDeleteAlert(item: DataItem) {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert)
        builder.setTitle("Alert")
        builder.setMessage("Do you want to update/Delete the selected Expense")
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setPositiveButton("Update") { dialog, which ->
            dialog.dismiss()
        }
        builder.setNegativeButton("Delete"){dialog,which->
            dialog.dismiss()
        }
        builder.setNeutralButton("Cancel"){dialog,which->
            dialog.dismiss()
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    override fun onClick(v: View?) {
        // The base class handles the click first. Only ivAdd is handled here, and it passes the
        // trip id but not the name.
        super.onClick(v)
        when (v?.id) {
            R.id.ivAdd -> {
                val intent = Intent(applicationContext, AddExpenseActivity::class.java)
                intent.putExtra(AppContants.mTripId, this.tripId)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The reload happens here rather than in onCreate, so tripId is already set from the
        // extras by the time it runs.
        this.postListTripExpense()
    }
}
