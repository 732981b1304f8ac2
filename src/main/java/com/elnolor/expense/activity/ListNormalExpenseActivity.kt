/*
 * Shows the signed-in user's expenses as a searchable list with a total. On each resume, if the
 * device is online, it posts the stored user id to the list-expense endpoint. The callback builds
 * an adapter from the returned items and image base URL, sums their amounts into the total label,
 * and connects the search view to the adapter's filter. The add icon opens the expense-entry
 * screen. onCreate must bind the views before onResume starts the request, because the callback
 * writes to them.
 */
package com.elnolor.expense.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnolor.R
import com.elnolor.expense.adapter.RvAdapterNormalExpense
import com.elnolor.expense.models.trip_expense.DataItem
import com.elnolor.expense.models.trip_expense.TripExpenseResponse
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListNormalExpenseActivity : WesternExpenseBaseActivity(), View.OnClickListener {
    /**
     * This activity is for Displaying Normal Expenses of user.
     */
    lateinit var ivAdd:ImageView
    lateinit var rvNormalExpense:RecyclerView
    lateinit var svNormalSearch:SearchView
    lateinit var tvTotalExpense:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_normal_expense)
        // Errors while binding views or setting up the header are shown as a toast and do not
        // close the activity.
        try{
            initViews()
            handleEvents()
        }catch (e:Exception){
            Utils.toast(applicationContext,e.localizedMessage)
        }
    }
    private fun handleEvents(){
        val rootView = findViewById<View>(R.id.llParent)
        setupUI(rootView)
        setUpHeader()
        findViewById<TextView>(R.id.tvHeading).text="Expense List"
        ivAdd.visibility=View.VISIBLE
        ivAdd.setOnClickListener(this)


    }

    private fun postListNormalExpense() {
        showProgress()
        val apiService = ApiClient.getClient2(applicationContext).create(
            ApiInterface::class.java
        )
        // The id comes from private preferences. If no id is stored, the default passed to
        // getString is sent as emp_id.
        val preferences = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE)
        val map = HashMap<String, String>()
        map["emp_id"] = preferences.getString("user_id", "").toString()

        val call = apiService.postListExpense(map)
        call.enqueue(object : Callback<TripExpenseResponse> {
            override fun onResponse(call: Call<TripExpenseResponse>, response: Response<TripExpenseResponse>) {
                // The progress indicator is dismissed first in both callbacks, so it is cleared
                // after every outcome.
                dismissProgress()
                if (response.isSuccessful) {
                    // This reads the server's own success flag, separate from the HTTP status. A
                    // null body makes the forced read throw.
                    if (response.body()?.isStatus!!) {
                       // The layout manager and adapter are rebuilt on every successful load, so
                       // returning from the add screen shows a fresh list.
                       rvNormalExpense.layoutManager=LinearLayoutManager(applicationContext,LinearLayoutManager.VERTICAL,false)
                        val listTrip = response.body()?.data as ArrayList<DataItem>
                        val rvAdapterNormalExpense=RvAdapterNormalExpense(this@ListNormalExpenseActivity,listTrip,response.body()!!.imageBaseUrl)
                        rvNormalExpense.adapter=rvAdapterNormalExpense
                        // Amounts are summed as doubles. For example, 10.5 and 4.5 give 15.0,
                        // which is then formatted by the shared formatter.
                        var total=0.0
                        for(i in listTrip.indices){
                            total+=listTrip[i].amount.toDouble()
                        }
                        tvTotalExpense.text="Total Expense: ${ExpenseHomeActivity.df.format(total)}"
                        // The listener is replaced on each load so that it always filters the
                        // newest adapter. A submitted query and every keystroke both go to the
                        // same filter.
                        svNormalSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                            override fun onQueryTextSubmit(query: String): Boolean {
                                rvAdapterNormalExpense.filter.filter(query)
                                // Returning false keeps the SearchView's default handling.
                                return false
                            }

                            override fun onQueryTextChange(newText: String): Boolean {
                                rvAdapterNormalExpense.filter.filter(newText)
                                return false
                            }

                        })
                    } else {
                        // The request reached the server but the server reported failure, so the
                        // server's message is shown.
                        Utils.toast(applicationContext, response.body()?.message)
                    }
                } else {
                    // This is an HTTP-level failure, so the response status message is shown.
                    Utils.toast(applicationContext, response.message())
                }
            }

            // This runs on network or conversion errors.
            override fun onFailure(call: Call<TripExpenseResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }

    private fun initViews() {
        ivAdd=findViewById(R.id.ivAdd)
        rvNormalExpense=findViewById(R.id.rvNormalExpense)
        svNormalSearch=findViewById(R.id.svNormalSearch)
        tvTotalExpense=findViewById(R.id.tvTotalExpense)

    }

    override fun onClick(v: View?) {
        // The base class handles the click first. This activity only adds the add-icon case.
        super.onClick(v)
        when(v?.id){
            R.id.ivAdd->{
                val intent=Intent(applicationContext,AddExpenseActivity::class.java)
                startActivity(intent)
            }
        }
    }
    private fun showUpdateDeleteAlert(normalExpense: DataItem){
        val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert)
        builder.setTitle("Alert")
        builder.setMessage("Do you want to update/Delete the selected Expense")
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setPositiveButton("Update"){
                dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        builder.setNegativeButton("Delete"){
                dialogInterface,_ ->
            dialogInterface.dismiss()
        }
        builder.setNeutralButton("Cancel"){
                dialogInterface,_->
            dialogInterface.dismiss()
        }
        val alertDialog: AlertDialog = builder.create()
        // Because the dialog is not cancelable, back presses and outside touches leave it open,
        // and one of its three buttons must close it.
        alertDialog.setCancelable(false)
        alertDialog.show()
        }

    override fun onResume() {
        super.onResume()
        // When offline, no request is made, and the list already shown stays as it is without any
        // message.
        if(Utils.isInternetOn(applicationContext)){
            postListNormalExpense()
        }

    }
}
