/*
 * Shows the signed-in user's trips in a vertical list with a summed total and a search box, and
 * lets the user add, update or delete trips through server calls. The list is loaded again in
 * onResume whenever the device is online. The fetch, delete and update calls all end in
 * setAllTrips, which rebuilds the adapter, recomputes the total and rebinds the search listener
 * from the list the server sends back. A long press reported by the adapter opens an update/delete
 * alert, while the add icon opens the same trip dialog in save mode; in both, the date fields are
 * filled by a range picker. Adding a trip opens ListTripExpenseActivity for the new trip instead
 * of redrawing this list.
 */
package com.elnolor.expense.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment
import com.elnolor.R
import com.elnolor.expense.adapter.RvAdapterTripAdapter
import com.elnolor.expense.custom.CustomAddNewTripDialog
import com.elnolor.expense.interfaces.TripEditListener
import com.elnolor.expense.models.add_trip.AddTripResponse
import com.elnolor.expense.models.delete_trip.DeleteTripResponse
import com.elnolor.expense.models.edit_trip.EditTripResponse
import com.elnolor.expense.models.get_trip.DataItem
import com.elnolor.expense.models.get_trip.GetTripResponse
import com.elnolor.utility.AppContants
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements TripEditListener because the adapter is built with this activity as its listener and
 * reports long-pressed trips back through onLongClicked.
 */
class ListTripActivity : WesternExpenseBaseActivity(), TripEditListener {

    /**
     * These lateinit views are assigned only in initViews. Reading one before that throws
     * UninitializedPropertyAccessException, so initViews must run before any network callback
     * reaches setAllTrips.
     */
    lateinit var rvTrip: RecyclerView
    lateinit var svTripSearch: SearchView
    lateinit var tvTotalExpense: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_trip)
        // Setup errors are caught and shown as a toast instead of ending the activity, so the
        // screen can still appear with only part of its wiring done.
        try {
            initViews()
            handleEvents()
        } catch (e: Exception) {
            Utils.toast(applicationContext, e.localizedMessage)
        }
    }

    /**
     * Reloading here also refreshes the list after returning from another screen, such as the
     * expense screen opened after adding a trip. When offline, the previous list stays as it was
     * and no message is shown.
     */
    override fun onResume() {
        super.onResume()
        if (Utils.isInternetOn(applicationContext)) {
            getAllTrip()
        }
    }

    /**
     * setupUI and setUpHeader come from the base activity. The add icon is made visible here, and
     * its clicks go to this activity's onClick.
     */
    private fun handleEvents() {
        setupUI(findViewById<View>(R.id.llParent))
        setUpHeader()
        findViewById<TextView>(R.id.tvHeading).text = "Trip List"
        findViewById<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener(this)
    }

    /**
     * Requests every trip for the user id stored in the private preferences file, falling back to
     * an empty string when none is stored. The progress indicator is dismissed in both callbacks.
     * A 2xx reply whose status flag is false shows the server's message, and any other HTTP reply
     * shows the HTTP status message.
     */
    private fun getAllTrip() {
        showProgress()
        ApiClient.getClient2(applicationContext).create(ApiInterface::class.java).getAllTrips(
                getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("user_id", "")
        ).enqueue(object : Callback<GetTripResponse> {
            override fun onResponse(call: Call<GetTripResponse>, response: Response<GetTripResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    if (response.body()?.isStatus!!) {
                        setAllTrips(response.body()?.data)
                    } else {
                        Utils.toast(applicationContext, response.body()?.message)
                    }
                } else {
                    Utils.toast(applicationContext, response.message())
                }
            }

            override fun onFailure(call: Call<GetTripResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }

    /**
     * Each call replaces the layout manager and adapter with new ones built from the given list,
     * so the screen always shows exactly the latest server reply.
     */
    private fun setAllTrips(data: List<DataItem>?) {
        rvTrip.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        val rvAdapterTripAdapter = RvAdapterTripAdapter(applicationContext, data as ArrayList<DataItem>, this)
        rvTrip.adapter = rvAdapterTripAdapter

        // The total is a plain sum over every item in the list. For example, amounts of 120.5 and
        // 80 give 200.5, which is then formatted with ExpenseHomeActivity.df. An empty list gives
        // 0.0.
        var totalExpense = 0.0
        for (i in data.indices) {
            totalExpense += data[i].amount.toDouble()
        }
        tvTotalExpense.text = "Total Expense: ${ExpenseHomeActivity.df.format(totalExpense)}"

        // A new listener is bound to the new adapter on each refresh, replacing the old one, so
        // search always filters the list currently on screen.
        svTripSearch.setOnQueryTextListener(TripSearchListener(rvAdapterTripAdapter))

    }

    /**
     * Reached through TripEditListener. When offline, a long press does nothing.
     */
    override fun onLongClicked(dataItem: DataItem) {
        if (Utils.isInternetOn(applicationContext)) {
            showUpdateDeleteAlert(dataItem)
        }
    }

    /**
     * Update is the positive button, Delete the negative and Cancel the neutral. Because the
     * dialog is not cancelable, back or an outside tap will not close it, and the user must choose
     * one of the three buttons.
     */
    private fun showUpdateDeleteAlert(dataItem: DataItem) {
        val builder = AlertDialog.Builder(ListTripActivity@ this, R.style.Theme_AppCompat_Dialog_Alert)
        builder.setTitle("Alert")
        builder.setMessage("Do you want to update/Delete the selected trip")
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setPositiveButton("Update") { dialog, which ->
            dialog.dismiss()
            showUpdateTripDialog(dataItem)
        }
        builder.setNegativeButton("Delete") { dialog, which ->
            dialog.dismiss()
            postDeleteTrip(dataItem)
        }
        builder.setNeutralButton("Cancel") { dialog, which -> dialog.dismiss() }
        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Sends the user id under the key emp_id together with the trip id. The reply carries the
     * remaining trips, so the list is redrawn straight from it without a second fetch.
     */
    private fun postDeleteTrip(dataItem: DataItem) {
        showProgress()
        val apiInterface = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
        val postMap = HashMap<String, String>()
        postMap["emp_id"] = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("user_id", "").toString()
        postMap["id"] = dataItem.id
        apiInterface.postDeleteTrip(postMap).enqueue(object : Callback<DeleteTripResponse> {
            override fun onResponse(call: Call<DeleteTripResponse>, response: Response<DeleteTripResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    if (response.body()?.isStatus!!) {
                        setAllTrips(response.body()?.data)
                    } else {
                        Utils.toast(applicationContext, response.body()?.message)
                    }
                } else {
                    Utils.toast(applicationContext, response.message())
                }
            }

            override fun onFailure(call: Call<DeleteTripResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }

    /**
     * Reuses the add dialog: Save is hidden, Update is shown, and every field is filled from the
     * chosen trip. It must be shown before its views are touched.
     */
    private fun showUpdateTripDialog(dataItem: DataItem) {
        val customAddNewTripDialog = CustomAddNewTripDialog(this)
        customAddNewTripDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        customAddNewTripDialog.show()
        customAddNewTripDialog.btnSave.visibility = View.GONE
        customAddNewTripDialog.btnUpdate.visibility = View.VISIBLE
        customAddNewTripDialog.etTripName.setText(dataItem.tripName)
        customAddNewTripDialog.tvDateFrom.text = dataItem.dateFrom
        customAddNewTripDialog.tvDateTo.text = dataItem.dateTo
        customAddNewTripDialog.etFrom.setText(dataItem.countryFrom)
        customAddNewTripDialog.etTo.setText(dataItem.countryTo)
        customAddNewTripDialog.btnCancel.setOnClickListener {
            customAddNewTripDialog.dismiss()
        }
        // Both date fields open the same range picker, and that picker always writes both the
        // start and end dates.
        customAddNewTripDialog.tvDateFrom.setOnClickListener {
            showDateDialog(customAddNewTripDialog)
        }
        customAddNewTripDialog.tvDateTo.setOnClickListener {
            showDateDialog(customAddNewTripDialog)
        }
        customAddNewTripDialog.btnUpdate.setOnClickListener {
            // The checks run in order: trip name, origin, destination, then both dates. Evaluation
            // stops at the first failure, and when a date is empty the tap does nothing visible.
            if (Utils.validateEditText(customAddNewTripDialog.etTripName, this) &&
                    Utils.validateEditText(customAddNewTripDialog.etFrom, this) &&
                    Utils.validateEditText(customAddNewTripDialog.etTo, this) &&
                    customAddNewTripDialog.tvDateFrom.text.toString().isNotEmpty() &&
                    customAddNewTripDialog.tvDateTo.text.toString().isNotEmpty()) {
                if (Utils.isInternetOn(applicationContext)) {
                    postUpdateTrip(customAddNewTripDialog.etTripName.text.toString(),
                            customAddNewTripDialog.tvDateFrom.text.toString(),
                            customAddNewTripDialog.tvDateTo.text.toString(),
                            customAddNewTripDialog.etFrom.text.toString(),
                            customAddNewTripDialog.etTo.text.toString(), customAddNewTripDialog, dataItem)
                } else {
                    Utils.toast(applicationContext, "Please Enter the Date")
                }
            }
        }
    }

    /**
     * Uses the same form keys as adding a trip, plus the trip id. The add and edit requests send
     * the user under employee_id, while delete sends it under emp_id.
     */
    private fun postUpdateTrip(tripName: String, dateFrom: String, dateTo: String, from: String,
                               to: String, customAddNewTripDialog: CustomAddNewTripDialog, dataItem: DataItem) {
        showProgress()
        val apiInterface = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
        val postMap = HashMap<String, String>()
        postMap["employee_id"] = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("user_id", "").toString()
        postMap["trip_name"] = tripName
        postMap["country_from"] = from
        postMap["country_to"] = to
        postMap["date_from"] = dateFrom
        postMap["date_to"] = dateTo
        postMap["id"] = dataItem.id
        apiInterface.postEditTrip(postMap).enqueue(object : Callback<EditTripResponse> {
            override fun onResponse(call: Call<EditTripResponse>, response: Response<EditTripResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    if (response.body()?.isStatus!!) {
                        // The dialog closes only once the server confirms the change, so after a
                        // failure it stays open with the typed values and the user can try again.
                        customAddNewTripDialog.dismiss()
                        setAllTrips(response.body()?.data)
                    } else {
                        Utils.toast(applicationContext, response.body()?.message)
                    }
                } else {
                    Utils.toast(applicationContext, response.message())
                }
            }

            override fun onFailure(call: Call<EditTripResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }

    /**
     * The picker reports months counting from zero, hence the plus one. Values are not
     * zero-padded, so a start month of 0 and day of 7 become year-1-7.
     */
    private fun showDateDialog(customAddNewTripDialog: CustomAddNewTripDialog) {
        SmoothDateRangePickerFragment.newInstance { view, yearStart, monthStart, dayStart, yearEnd, monthEnd, dayEnd ->
            customAddNewTripDialog.tvDateFrom.text = "$yearStart-${monthStart + 1}-$dayStart"
            customAddNewTripDialog.tvDateTo.text = "$yearEnd-${monthEnd + 1}-$dayEnd"
        }.show(fragmentManager, "smoothDateRangePicker")
    }

    /**
     * Must run before handleEvents and before any trip data arrives, because the other methods use
     * these fields.
     */
    private fun initViews() {
        rvTrip = findViewById(R.id.rvTrip)
        svTripSearch = findViewById(R.id.svTripSearch)
        tvTotalExpense = findViewById(R.id.tvTotalExpense)
    }

    /**
     * The base class's click handling runs first. Only the add icon is handled here, and it opens
     * the trip dialog in its default save mode with empty fields.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivAdd -> {
                val customAddNewTripDialog = CustomAddNewTripDialog(this)
                customAddNewTripDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                customAddNewTripDialog.show()
                customAddNewTripDialog.btnCancel.setOnClickListener {
                    customAddNewTripDialog.dismiss()
                }
                customAddNewTripDialog.tvDateFrom.setOnClickListener {
                    showDateDialog(customAddNewTripDialog)
                }
                customAddNewTripDialog.tvDateTo.setOnClickListener {
                    showDateDialog(customAddNewTripDialog)
                }
                customAddNewTripDialog.btnSave.setOnClickListener {
                    // Uses the same validation chain as the update path, so the same fields must
                    // be filled before a trip can be added.
                    if (Utils.validateEditText(customAddNewTripDialog.etTripName, this) &&
                            Utils.validateEditText(customAddNewTripDialog.etFrom, this) &&
                            Utils.validateEditText(customAddNewTripDialog.etTo, this) &&
                            customAddNewTripDialog.tvDateFrom.text.toString().isNotEmpty() &&
                            customAddNewTripDialog.tvDateTo.text.toString().isNotEmpty()) {
                        if (Utils.isInternetOn(applicationContext)) {
                            postAddTrip(customAddNewTripDialog.etTripName.text.toString(),
                                    customAddNewTripDialog.tvDateFrom.text.toString(),
                                    customAddNewTripDialog.tvDateTo.text.toString(),
                                    customAddNewTripDialog.etFrom.text.toString(),
                                    customAddNewTripDialog.etTo.text.toString(), customAddNewTripDialog)
                        } else {
                            Utils.toast(applicationContext, "Please Enter the Date")
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the same fields as the edit request, but without an id, so the server creates a new
     * trip.
     */
    private fun postAddTrip(tripName: String, dateFrom: String, dateTo: String, from: String,
                            to: String, customAddNewTripDialog: CustomAddNewTripDialog) {
        showProgress()
        val apiInterface = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
        val postMap = HashMap<String, String>()
        postMap["employee_id"] = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("user_id", "").toString()
        postMap["trip_name"] = tripName
        postMap["country_from"] = from
        postMap["country_to"] = to
        postMap["date_from"] = dateFrom
        postMap["date_to"] = dateTo
        apiInterface.postAddTrip(postMap).enqueue(object : Callback<AddTripResponse> {
            override fun onResponse(call: Call<AddTripResponse>, response: Response<AddTripResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    if (response.body()?.isStatus!!) {
                        // On success, this opens the expense list for the new trip using the
                        // returned trip id and the typed name. The trip list itself is refreshed
                        // by onResume when the user comes back.
                        customAddNewTripDialog.dismiss()
                        val intent = Intent(applicationContext, ListTripExpenseActivity::class.java)
                        intent.putExtra(AppContants.mTripId, response.body()!!.trip_id)
                        intent.putExtra(AppContants.mTripName, tripName)
                        startActivity(intent)
                    } else {
                        Utils.toast(applicationContext, response.body()?.message)
                    }
                } else {
                    Utils.toast(applicationContext, response.message())
                }
            }

            override fun onFailure(call: Call<AddTripResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }
}

/**
 * Sends both submitted and typed text to the adapter's filter, so the list narrows on every
 * keystroke. Returning false leaves the SearchView's own default handling in place.
 */
class TripSearchListener internal constructor(private val rvAdapterTrips: RvAdapterTripAdapter) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        rvAdapterTrips.filter.filter(query)
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        rvAdapterTrips.filter.filter(newText)
        return false
    }
}
