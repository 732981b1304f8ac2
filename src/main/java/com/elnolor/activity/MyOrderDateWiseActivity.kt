/*
 * Fetches one list of date-grouped orders for the signed-in user and shows it in a vertical
 * RecyclerView. onCreate binds the views and opens the preferences, then sets up the list and
 * sends a single request. The executive id comes from preferences and the company code from the
 * MyApp application object. A progress dialog stays up until Retrofit calls back. On a reply whose
 * body status is true, the data goes to RvAdapterMyOrdersDateWise; otherwise a toast shows the
 * server or HTTP message.
 */
package com.elnolor.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.MyApp
import com.elnolor.R
import com.elnolor.adapter.RvAdapterMyOrdersDateWise
import com.elnolor.model.customer_order.order_date_wise.MyOrderDateWiseResponse
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class MyOrderDateWiseActivity : AppCompatActivity() {
    var rvAdapterMyOrders: RvAdapterMyOrdersDateWise? = null
    lateinit var layoutManager: LinearLayoutManager
    lateinit var globalVariable: MyApp
    lateinit var rvMyOrderDateWise: RecyclerView
    lateinit var prefs: SharedPreferences
    lateinit var backbutton: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order_date_wise)
        // initViews must run first, because handleEvents and the request read backbutton,
        // rvMyOrderDateWise and prefs, and reading an unset lateinit property throws.
        initViews()
        handleEvents()
    }

    private fun initViews() {
        rvMyOrderDateWise = findViewById(R.id.rvMyOrderDateWise)
        backbutton = findViewById(R.id.backbutton)
        prefs =
            getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
    }

    private fun handleEvents() {
        // This must be set before postMyOrdersDateWise reads company_code; the cast throws
        // ClassCastException unless the application class is MyApp.
        globalVariable = applicationContext as MyApp
        backbutton.setOnClickListener { onBackPressed() }
        layoutManager = LinearLayoutManager(applicationContext)
        rvMyOrderDateWise.setLayoutManager(layoutManager)
        rvAdapterMyOrders = RvAdapterMyOrdersDateWise(this)
        rvMyOrderDateWise.setAdapter(rvAdapterMyOrders)
        // There is no paging here, so the whole list comes back in this one reply.
        postMyOrdersDateWise()
    }

    private fun postMyOrdersDateWise() {
        val dialog = ProgressDialog(this, 5)
        dialog.setMessage("Please wait...")
        // The dialog can't be dismissed by a touch outside it, so it stays until one of the
        // callbacks dismisses it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        val map: MutableMap<String, String?> = HashMap()
        map["executive_id"] = prefs.getString("user_id", "")
        map["company_id"] = globalVariable.company_code.toString()
        ApiClient.getClient2(applicationContext).create(
            ApiInterface::class.java
        ).postGetMyOrderDateWise(
            map
        ).enqueue(object : Callback<MyOrderDateWiseResponse> {
            override fun onResponse(
                call: Call<MyOrderDateWiseResponse>,
                response: Response<MyOrderDateWiseResponse>
            ) {
                // Both callbacks dismiss the dialog before anything else, so it closes on every
                // outcome.
                dialog.dismiss()
                // isSuccessful only means an HTTP 2xx code; status is the server's own flag inside
                // the body, so a 2xx reply can still lead to the message toast.
                if (response.isSuccessful) {
                    if (response.body()!!.status) {
                        rvAdapterMyOrders!!.setDatas(response.body()!!.data)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            response.body()!!.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // For non-2xx replies, response.message() is the HTTP reason phrase, not text
                    // from the body.
                    Toast.makeText(applicationContext, response.message(), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // This callback covers network errors and failures to convert the body, and
            // localizedMessage may be null.
            override fun onFailure(call: Call<MyOrderDateWiseResponse>, t: Throwable) {
                dialog.dismiss()
                Toast.makeText(applicationContext, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
