/*
 * Shows the orders for one date chosen on the previous screen, loading them page by page. A
 * DataItem arrives as a serializable extra under AppContants.mDATA. Its date becomes both
 * date_from and date_to of every request, and its date and totalPrice fill the header.
 * postMyOrders asks for page pageNumber; a reply with status true stores totalPage, advances
 * pageNumber and passes the rows to RvAdapterMyOrders. The scroll listener calls postMyOrders
 * again once the last row is in view, and the loading flag, cleared before that call and set again
 * in both callbacks, limits it to one request at a time.
 */
package com.elnolor.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.MyApp
import com.elnolor.R
import com.elnolor.adapter.RvAdapterMyOrders
import com.elnolor.model.customer_order.order_date_wise.DataItem
import com.elnolor.model.my_order.my_order_customer.MyOrderCustomerResponse
import com.elnolor.utility.AppContants
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.HashMap

class MyOrdersActivity : AppCompatActivity(), View.OnClickListener {
    var rvAdapterMyOrders: RvAdapterMyOrders? = null
    lateinit var layoutManager: LinearLayoutManager
    lateinit var globalVariable: MyApp
    lateinit var rvMyOrder: RecyclerView
    lateinit var backbutton: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var ivFilter: ImageView
    /**
     * True while no scroll-triggered request is pending. onScrolled sets it to false before it
     * requests, and each callback sets it back.
     */
    private var loading = true
    /**
     * The next page to request. It starts at 1 and rises only after a reply with status true, so a
     * failed page is requested again on the next scroll.
     */
    var pageNumber = 1
    /**
     * Holds the totalPage value of the latest successful reply; it is 1 until the first reply
     * arrives.
     */
    var totalPages = 1
    lateinit var prefs: SharedPreferences
    lateinit var tvOrderTotal: TextView
    lateinit var tvOrderDate: TextView
    lateinit var dataItem: DataItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_orders)
        initViews()
        handleEvents()
    }

    private fun initViews() {
        rvMyOrder = findViewById(R.id.rvMyOrder)
        backbutton = findViewById(R.id.backbutton)
        prefs =
            getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        progressBar = findViewById(R.id.progressBar)
        ivFilter = findViewById(R.id.ivFilter)
        tvOrderTotal = findViewById(R.id.tvOrderTotal)
        tvOrderDate = findViewById(R.id.tvOrderDate)
    }

    private fun handleEvents() {
        globalVariable = applicationContext as MyApp
        if (intent.extras != null) {
            // The screen needs this extra, because dataItem is read below whether or not it was
            // set.
            dataItem = intent.extras!!.getSerializable(AppContants.mDATA) as DataItem
        }
        try {
            // This turns a yyyy-MM-dd string into dd-MMM-yyyy, with the month written as a short
            // name in the default locale; if parsing throws, the raw date string is shown.
            val dateString =
                SimpleDateFormat("yyyy-MM-dd").parse(dataItem.date)
            val dateFormat = SimpleDateFormat("dd-MMM-yyyy").format(dateString)
            tvOrderDate.setText(dateFormat)
        } catch (e: Exception) {
            tvOrderDate.setText(dataItem.date)
        }
        tvOrderTotal.setText(dataItem.totalPrice)
        backbutton.setOnClickListener { onBackPressed() }
        ivFilter.setOnClickListener(this)
        layoutManager = LinearLayoutManager(applicationContext)
        rvMyOrder.setLayoutManager(layoutManager)
        rvMyOrder.addOnScrollListener(recyclerViewOnScrollListener)
        rvAdapterMyOrders = RvAdapterMyOrders(this)
        rvMyOrder.setAdapter(rvAdapterMyOrders)
        postMyOrders()
    }

    // Requests the next page once the list is scrolled to its last item
    private val recyclerViewOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = layoutManager.getChildCount()
                val totalItemCount: Int = layoutManager.getItemCount()
                val pastVisiblesItems = layoutManager
                    .findFirstVisibleItemPosition()
                // Paging stops once pageNumber passes totalPages. For example, with totalPages 3
                // the third successful reply makes pageNumber 4, and 3 >= 4 is false.
                if (totalPages >= pageNumber) {
                    if (loading) {
                        // This detects that the last row is in view. For example, with 10 items, 6
                        // rows shown and the first visible at position 4, 6 + 4 >= 10 triggers a
                        // request.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            progressBar.setVisibility(View.VISIBLE)
                            loading = false
                            Log.v("...", "Last Item Wow !")
                            postMyOrders()
                        }
                    }
                }
            }
        }

    private fun postMyOrders() {
        val map: MutableMap<String, String?> = HashMap()
        map["executive_id"] = prefs.getString("user_id", "")
        map["company_id"] = globalVariable.company_code.toString()
        map["page_no"] = pageNumber.toString()
        // The same date is used for both ends, so the range covers that single day.
        map["date_from"] = dataItem.date
        map["date_to"] = dataItem.date
        // The bar is shown for every page, including the first request from handleEvents.
        progressBar.visibility = View.VISIBLE
        ApiClient.getClient2(applicationContext).create(
            ApiInterface::class.java
        ).postGetMyOrderCustomers(
            map
        ).enqueue(object : Callback<MyOrderCustomerResponse?> {
            override fun onResponse(
                call: Call<MyOrderCustomerResponse?>,
                response: Response<MyOrderCustomerResponse?>
            ) {
                progressBar.setVisibility(View.GONE)
                // Resetting loading on every response, including status-false and non-2xx ones,
                // lets a later scroll try again.
                loading = true
                if (response.isSuccessful) {
                    if (response.body()!!.status) {
                        // pageNumber advances only on this path, so the next scroll asks for the
                        // following page.
                        totalPages = response.body()!!.totalPage
                        ++pageNumber

                        rvAdapterMyOrders!!.setDatas(response.body()!!.data)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            response.body()!!.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(applicationContext, response.message(), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onFailure(call: Call<MyOrderCustomerResponse?>, t: Throwable) {
                progressBar.setVisibility(View.GONE)
                // loading is reset here too, so a network failure doesn't stop further page
                // requests.
                loading = true
                Toast.makeText(applicationContext, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }
}
