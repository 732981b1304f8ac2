/*
 * Shows on-hold items in one of two modes chosen by intent extras: one customer's held articles,
 * or the customers holding one article. Each mode can switch between the local database and the
 * server. Offline customer items can be uploaded, and a successful upload deletes the local rows.
 * The list on screen can be exported as a PDF or XLS file on a background task and passed to an
 * email share intent. Fields filled from the extras in onCreate are read by the fetch, upload and
 * export code, and the switch state decides whether export reads cartItems or onlineHolding.
 */
package com.elnolor.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch
import com.itextpdf.text.Document
import com.itextpdf.text.PageSize
import com.itextpdf.text.pdf.PdfWriter
import com.elnolor.DataBase.Cart
import com.elnolor.DataBase.Customer
import com.elnolor.MyApp
import com.elnolor.R
import com.elnolor.SplashScreenActivity
import com.elnolor.adapter.RvAdapterOnHold
import com.elnolor.adapter.RvAdapterOnHoldCustomer
import com.elnolor.custom.CustomExcelCreator
import com.elnolor.custom.CustomFileFormatSelectionDialog
import com.elnolor.custom.CustomPDFCreator
import com.elnolor.model.customer_order.order_response.CustomerOrderResponse
import com.elnolor.model.onhold.Datum
import com.elnolor.model.onhold.on_hold_customer_with_article.OnHoldCustomerWithArticleResponse
import com.elnolor.model.onhold.onhold_get.OnHoldListResponse
import com.elnolor.model.onhold.onhold_submit.Article
import com.elnolor.model.onhold.onhold_submit.OnHoldSubmitRequest
import com.elnolor.utility.AppContants
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The adapter of rvOnHold is replaced whenever the view changes: by the show methods and by each
 * network callback. The visible list is always whichever adapter was set last.
 */
class OnHoldActivity : AppCompatActivity() {
    lateinit var rvOnHold: RecyclerView
    lateinit var labeledSwitch: LabeledSwitch
    lateinit var btnSendToServer: Button
    lateinit var ivMail: ImageView
    /**
     * Local on-hold rows for customerId, loaded from the database in customer mode and left empty
     * in article mode. The offline list, the upload request and the offline export all read it. It
     * becomes a new empty list after a successful upload.
     */
    var cartItems: List<Cart> = ArrayList()
    /**
     * These four ids are read from the extras only in customer mode. Because they are built with a
     * string template, a missing extra becomes the text "null", not an empty string.
     */
    var customerId: String = ""
    var customerName: String = ""
    var companyId: String = ""
    var countryId: String = ""
    /**
     * Holds the type extra: "offline" opens the offline view, and any other non-null value turns
     * the switch on and fetches from the server.
     */
    var type: String = ""
    /**
     * The toggle listener tests this value for "CUSTOMER" and treats anything else as article
     * mode. The initial type branch instead tests for "ARTICLE" and treats anything else as
     * customer mode.
     */
    var from: String = ""
    /**
     * The article name sent as the filter for both the local and the server lookup of customers.
     */
    var article: String = ""
    /**
     * Server rows mapped into Cart objects by postOnHoldProducts. Export reads this list, not
     * cartItems, while the switch is on.
     */
    var onlineHolding: ArrayList<Cart> = ArrayList()
    /**
     * Stays null unless article mode loaded it from the database. showOfflineCustomerData passes
     * it to the adapter as it is.
     */
    var onHoldCustomers: List<com.elnolor.model.onhold.Datum>? = null
    /**
     * Shared progress dialog: each fetch creates a new one here, and both the response and failure
     * callbacks dismiss it.
     */
    var dialog_server: ProgressDialog? = null
    lateinit var backbutton: ImageView
    lateinit var prefs: SharedPreferences
    lateinit var globalVariable: MyApp
    /**
     * Keeps its default instance when the customer-code lookup throws, and in that case
     * showButtons is cleared as well.
     */
    var customerdata: Customer = Customer()
        /**
         * Passed to every RvAdapterOnHold. It becomes false only when the customer lookup in
         * handleEvents fails.
         */
        var showButtons: Boolean = true
    /**
     * initViews must run before handleEvents, because every view and prefs field is lateinit and
     * handleEvents reads them at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_on_hold)
        initViews()
        handleEvents()
    }

    /**
     * Styles the switch, attaches the toggle listener, reads the extras to pick the mode and the
     * first view, then wires the back, upload and mail buttons. Any exception in these steps is
     * caught and shown as a toast of its message.
     */
    private fun handleEvents() {

        try {
            // Caption text the switch shows for the off and on states.
            labeledSwitch.labelOff = "OFFLINE"
            labeledSwitch.labelOn = "ONLINE"
            rvOnHold.setLayoutManager(LinearLayoutManager(applicationContext))
            labeledSwitch.setColorOff(resources.getColor(R.color.ash_bg))
            labeledSwitch.setColorDisabled(resources.getColor(R.color.ash_bg))
            labeledSwitch.setColorBorder(resources.getColor(R.color.ash_bg))
            labeledSwitch.setColorOn(resources.getColor(R.color.timeline_pie_graph_green_color))
            // The listener is attached before the extras are read, so it uses whatever from holds
            // when the user toggles. For example, with from = "CUSTOMER", on fetches online
            // products and off shows the local cartItems. In article mode, on and off show the
            // online and offline customer lists instead.
            labeledSwitch.setOnToggledListener(object : OnToggledListener {
                override fun onSwitched(labeledSwitch: ToggleableView?, isOn: Boolean) {
                    if (isOn){
                        if (from=="CUSTOMER") {
                            showOnlineProductsData()
                        }else{
                            showOnlineCustomerData()

                        }

                    }else{
                      if (from=="CUSTOMER") {
                          showOfflineProductsData()
                      }else{
                          showOfflineCustomerData()

                      }
                    }
                }
            })
            // With no extras, nothing is loaded and no list is shown. The click listeners below
            // are still attached.
            val extras = intent.extras
            if (extras != null) {

                from = "${extras.getString(AppContants.mFROM)}"
               // The switch is visible only when the caller passes true for the show-switch extra.
               // Otherwise the mode is fixed by the type extra.
               if (extras.getBoolean(
                    AppContants.mShowSwitchButton))
                {
                    labeledSwitch.visibility = View.VISIBLE
                }else{
                    labeledSwitch.visibility = View.GONE

                }

                // Customer mode: read the ids, load that customer's local on-hold rows and show
                // the mail icon for export.
                if (from=="CUSTOMER"){
                    customerId = "${extras.getString(AppContants.mCUSTOMERID)}"
                    customerName = "${extras.getString(AppContants.mCUSTOMERNAME)}"
                    companyId = "${extras.getString(AppContants.mCOMPANYID)}"
                    countryId = "${extras.getString(AppContants.mCOUNTRYID)}"
                    cartItems =SplashScreenActivity.dbHelper.selectAllOnHoldCustomerProducts(customerId)
                    ivMail.visibility=View.VISIBLE
                    try {
                        // If this lookup throws, buttons are hidden in the product adapter and the
                        // user is told the sales executive changed. The rows already loaded stay
                        // on screen.
                        customerdata = SplashScreenActivity.dbHelper.selectCustomercode(customerId)
                    }catch (e:Exception) {
                        showButtons=false
                        showAlertExecutiveChanged()
                    }
                }else{
                    // Article mode: load the customers holding this article from the local
                    // database and hide the mail icon.
                    article = "${extras.getString(AppContants.mARTICLENAME)}"
                    onHoldCustomers= SplashScreenActivity.dbHelper.selectAllOnHoldCustomerWithFilter(article)
                    ivMail.visibility=View.INVISIBLE
                }
                // Picks the first view. "offline" shows local data, and any other type turns the
                // switch on and loads server data. For example, type "online" with from "ARTICLE"
                // calls showOnlineCustomerData.
                if (extras.getString(AppContants.mTYPE)!=null){
                    type = extras.getString(AppContants.mTYPE)!!
                    if (type=="offline") {
                        if (from=="ARTICLE"){
                            showOfflineCustomerData()
                        }else{
                            showOfflineProductsData()

                        }

                    }else{
                        // Sets the switch to on, so that a later export reads onlineHolding.
                        labeledSwitch.setOn(true);
                        if (from=="ARTICLE"){
                            showOnlineCustomerData()
                        }else{
                            showOnlineProductsData()

                        }
                    }
                }else{
                    // With no type extra, the local product list is shown whatever the mode.
                    showOfflineProductsData()
                }
            }
            backbutton.setOnClickListener {
                onBackPressed()

            }
            // Asks for confirmation first; UploadConfirmation then checks that cartItems is not
            // empty before calling postSendToServer.
            btnSendToServer.setOnClickListener {
                alert("Do you want to upload to server", init = UploadConfirmation(this@OnHoldActivity)).show()

            }
            // Export needs rows in the list that matches the switch: onlineHolding when it is on,
            // cartItems when it is off. With an empty list it toasts and returns before the format
            // dialog opens.
            ivMail.setOnClickListener {
                if (labeledSwitch.isOn){
                    if (onlineHolding.size==0){
                        Utils.toast(applicationContext,"No data found")
                        return@setOnClickListener
                    }

                }else{
                    if (cartItems.size==0) {
                        Utils.toast(applicationContext,"No data found")
                        return@setOnClickListener
                    }
                }

                // Reset so that each export's progress steps start from the same increment of 2.
                progressValue = 0
                val dialog = CustomFileFormatSelectionDialog(this@OnHoldActivity)
                dialog.show()
                // Each choice starts its background task and closes the dialog right away; the
                // task shows its own progress dialog.
                dialog.tvExcel.setOnClickListener {
                    createExcel()
                    dialog.dismiss()
                }

                dialog.tvPDF.setOnClickListener {
                    createPDF()
                    dialog.dismiss()
                }

            }
        } catch (e: Exception) {
            // Any exception raised while the screen is being set up ends up here, so later steps
            // in the try block are skipped.
            Utils.toast(applicationContext,e.localizedMessage)
        }

    }

    /**
     * Informs the user why item buttons are hidden; OK only dismisses the dialog.
     */
    private fun showAlertExecutiveChanged() {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle("Note")
        alertDialog.setMessage("Sales Executive changed for this customer")
        alertDialog.setIcon(R.drawable.fail)
        alertDialog.setButton(
            "OK",
            { dialog, i -> alertDialog.dismiss() })
        alertDialog.show()
    }

    /**
     * The upload button is hidden because uploads work only from the offline product list.
     */
    private fun showOnlineCustomerData() {
        btnSendToServer.visibility = View.GONE
        postOnlineCustomerOnHoldWithArticle()
    }

    /**
     * Posts the executive id from prefs (empty if none is stored), the app's company code and the
     * article. The result is shown with an online customer adapter.
     */
    private fun postOnlineCustomerOnHoldWithArticle()
    {
        val paramsMain = HashMap<String,String?>()
        paramsMain["executive_id"] = prefs.getString("user_id", "")
        paramsMain["company"] = "${globalVariable.company_code}"
        paramsMain["article"] = article
        // A modal wait dialog that cannot be closed by touching outside it; the callbacks below
        // close it.
        dialog_server = ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
        dialog_server!!.setMessage("Please wait...")
        dialog_server!!.setCanceledOnTouchOutside(false)
        dialog_server!!.show()

        ApiClient.getClient2(applicationContext)
            .create(ApiInterface::class.java)
            .postOnHoldCustomerWithArticle(paramsMain).enqueue(object : Callback<OnHoldCustomerWithArticleResponse?> {
                override fun onResponse(call: Call<OnHoldCustomerWithArticleResponse?>, response: Response<OnHoldCustomerWithArticleResponse?>) {
                    dialog_server!!.dismiss()

                    // An HTTP success with status true fills the list. Status false or an HTTP
                    // error clears the list and toasts the server text or the HTTP message.
                    if (response.isSuccessful) {
                        if (response.body()!!.status) {
                            val datumList =  ArrayList<Datum>()
                            for (i in 0..response.body()!!.data.size-1) {
                                val model = Datum()
                                model.companyId = response.body()!!.data.get(i).companyId
                                model.companyName = response.body()!!.data.get(i).companyName
                                model.countryId = response.body()!!.data.get(i).countryId
                                model.customerName = response.body()!!.data.get(i).customerName
                                model.customerId = response.body()!!.data.get(i).customerId
                                datumList.add(model)

                            }
                            // The adapter receives the response data list itself, tagged "online".
                            rvOnHold.setAdapter(RvAdapterOnHoldCustomer(this@OnHoldActivity, response.body()!!.data,"online",false))

                        } else {
                            rvOnHold.adapter = null
                            Toast.makeText(this@OnHoldActivity.applicationContext, response.body()!!.message, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        rvOnHold.adapter = null
                        Toast.makeText(
                            this@OnHoldActivity.applicationContext,
                            response.message(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }


                }

                // On a network failure the list is cleared, the dialog is closed and the error
                // message is shown.
                override fun onFailure(call: Call<OnHoldCustomerWithArticleResponse?>, t: Throwable) {
                    rvOnHold.adapter = null
                    dialog_server!!.dismiss()
                    Toast.makeText(this@OnHoldActivity.applicationContext, t.localizedMessage, Toast.LENGTH_SHORT).show()

                }


            });

    }
    /**
     * Shows the customers loaded from the database in handleEvents, tagged "offline". No network
     * call is made.
     */
    private fun showOfflineCustomerData() {
        btnSendToServer.visibility = View.GONE
        rvOnHold.setAdapter(RvAdapterOnHoldCustomer(this, onHoldCustomers,"offline",false))


    }


    /**
     * The upload button appears only when there is at least one local row. For example, 0 rows
     * hides it and 3 rows shows it.
     */
    private fun showOfflineProductsData() {
        if (cartItems.size>0) {
            btnSendToServer.visibility = View.VISIBLE
        }else{
            btnSendToServer.visibility = View.GONE

        }
        rvOnHold.setAdapter(RvAdapterOnHold(this, cartItems,"offline",false,showButtons))

    }

    /**
     * The request is asynchronous, so the button is hidden right away and the list appears later
     * from the callback.
     */
    private fun showOnlineProductsData() {
        postOnHoldProducts()
        btnSendToServer.visibility = View.GONE

    }

    /**
     * Sends every local cart row for this customer in one request. It is called from
     * UploadConfirmation only after it checks that cartItems is not empty, which keeps
     * cartItems.get(0) below valid.
     */
    fun postSendToServer(){
        val apiService = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
        // The executive id comes from prefs, and the country and company come from the extras read
        // in customer mode.
        val input  = OnHoldSubmitRequest()
        input.executiveId = prefs.getString("user_id", "")
        input.countryId = "${countryId}"
        input.companyCode = "$companyId"
       // The timestamp is the date and the time from Utils, joined by a single space.
       input.date = Utils.getDate()+" "+ Utils.getTime()
        val listArticle = ArrayList<Article>()
// Copies each Cart field into an Article field one by one. The local column names differ from the
// request names, for example salType becomes saleType and articleDiscription becomes description.
for (i in 0..cartItems.size-1){
    val article = Article()
    article.customerId = cartItems.get(i).customer_id
    article.customerName = cartItems.get(i).customer_name
    article.actualPrice =cartItems.get(i).actual_price
    article.article = cartItems.get(i).article
    article.barcode = cartItems.get(i).barcode
    article.batch = cartItems.get(i).batch
    article.description =cartItems.get(i).articleDiscription
    article.focIdentification = cartItems.get(i).foc_identification
    article.focItem = cartItems.get(i).foc_item
    article.mc = cartItems.get(i).mc
    article.mcSelection = cartItems.get(i).mc_selection
    article.parentArticle = cartItems.get(i).parent_article
    article.poNumber = cartItems.get(i).po_number
    article.price = cartItems.get(i).price
    article.quantity = cartItems.get(i).quantity
    article.remarks = cartItems.get(i).remarks
    article.saleType = cartItems.get(i).salType
    article.sellPrice = cartItems.get(i).sellPrice
    article.uom = cartItems.get(i).uom
    listArticle.add(article)
}

        input.setArticle(listArticle)
        val responseCall = apiService.postAddExecutiveOnHold(input)

        responseCall.enqueue(object : Callback<CustomerOrderResponse> {
            override fun onResponse(
                call: Call<CustomerOrderResponse>,
                response: Response<CustomerOrderResponse>
            ) {
                // Only an HTTP success is handled here. A null body toasts the HTTP message, and
                // status false toasts the server message.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        if (response.body()!!.isStatus) {
                            try {
                                // Deletes the local on-hold rows for the first row's customer id,
                                // then shows an empty offline list. Any exception in this block is
                                // caught and dropped, so no success toast appears when it fails.
                                SplashScreenActivity.dbHelper.deleteOnHold(cartItems.get(0).customer_id)
                                // After this the list is empty, so a second upload attempt is
                                // stopped by the size check in UploadConfirmation.
                                cartItems = ArrayList()
                                rvOnHold.adapter = RvAdapterOnHold(this@OnHoldActivity, cartItems, "offline", false, showButtons)
                                Utils.toast(this@OnHoldActivity.applicationContext,"Successfully send to server")
                            }catch (e:Exception){

                            }

                        } else {
                            Utils.toast(applicationContext, response.body()!!.message)
                        }

                    } else {
                        Utils.toast(this@OnHoldActivity.applicationContext, response.message())
                    }
                }
            }

            override fun onFailure(
                call: Call<CustomerOrderResponse>,
                t: Throwable
            ) {
                // A network failure shows only the error message, and the local rows stay in
                // place.
                Utils.toast(this@OnHoldActivity.applicationContext, t.localizedMessage)
            }
        })

    }

    /**
     * Fetches the server's on-hold rows for this customer, country, company and executive, and
     * rebuilds onlineHolding from them.
     */
    private fun postOnHoldProducts() {
        val paramsMain = HashMap<String,String?>()
        paramsMain["customer_id"] = customerId
        paramsMain["country_id"] = countryId
        paramsMain["company_id"] = companyId
        paramsMain["executive_id"] = prefs.getString("user_id", "")
        // The same wait dialog as the customer fetch, stored in the shared field so either
        // callback can dismiss it.
        dialog_server = ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
        dialog_server!!.setMessage("Please wait...")
        dialog_server!!.setCanceledOnTouchOutside(false)
        dialog_server!!.show()

        ApiClient.getClient2(applicationContext)
            .create(ApiInterface::class.java)
            .postOnHoldProductsOfSingleCustomer(paramsMain).enqueue(object : Callback<OnHoldListResponse?> {
                override fun onResponse(call: Call<OnHoldListResponse?>, response: Response<OnHoldListResponse?>) {
                    dialog_server!!.dismiss()

                    if (response.isSuccessful) {
                        if (response.body()!!.status) {
                            // An empty result still runs the code below, so the list becomes an
                            // empty online adapter after the toast.
                            if (response.body()!!.data.size==0){
                                Toast.makeText(this@OnHoldActivity.applicationContext, "No data found", Toast.LENGTH_SHORT).show()
                            }
                            // Replaced, not appended to, so rows from an earlier fetch do not
                            // carry over into the export.
                            onlineHolding = ArrayList()
                            for (i in 0..response.body()!!.data.size-1) {
                                 var cart = Cart()
                                 cart.id = response.body()!!.data.get(i).id
                                cart.customer_id = response.body()!!.data.get(i).customerId
                                 cart.customer_name = response.body()!!.data.get(i).customerName
                                 cart.article = response.body()!!.data.get(i).article
                                 cart.articleDiscription = response.body()!!.data.get(i).articleDescription
                                 cart.uom = response.body()!!.data.get(i).uom
                                 cart.salType = response.body()!!.data.get(i).saleType
                                 cart.price = response.body()!!.data.get(i).price
                                 cart.quantity = response.body()!!.data.get(i).quantity
                                 cart.batch = response.body()!!.data.get(i).batch
                                 cart.sellPrice = response.body()!!.data.get(i).sellPrice
                                 cart.remarks = response.body()!!.data.get(i).remarks
                                 cart.foc_identification = response.body()!!.data.get(i).focIdentification
                                 cart.mc = response.body()!!.data.get(i).mc
                                 cart.mc_selection = response.body()!!.data.get(i).mcSelection
                                 cart.po_number = response.body()!!.data.get(i).poNumber
                                 cart.barcode = response.body()!!.data.get(i).barcode
                                cart.actual_price = response.body()!!.data.get(i).actualPrice
                                 cart.parent_article = response.body()!!.data.get(i).parentArticle
                                 cart.foc_item = response.body()!!.data.get(i).focItem
                                // error_indicator is set to empty text, and totalOnHoldQty is
                                // taken from the server's totalArticle field.
                                cart.error_indicator = ""
                                cart.totalOnHoldQty = response.body()!!.data.get(i).totalArticle
                                 onlineHolding.add(cart)

                            }
                            // Uses the same showButtons flag as the offline list.
                            rvOnHold.setAdapter(RvAdapterOnHold(this@OnHoldActivity, onlineHolding,"online",false,showButtons))

                        } else {
                           rvOnHold.adapter = null
                            Toast.makeText(this@OnHoldActivity.applicationContext, response.body()!!.message, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        rvOnHold.adapter = null
                        Toast.makeText(
                            this@OnHoldActivity.applicationContext,
                            response.message(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }


                }

                // On failure the list is cleared, so the screen does not keep stale online rows.
                override fun onFailure(call: Call<OnHoldListResponse?>, t: Throwable) {
                    rvOnHold.adapter = null
                    dialog_server!!.dismiss()
                    Toast.makeText(this@OnHoldActivity.applicationContext, t.localizedMessage, Toast.LENGTH_SHORT).show()

                }


            });

    }


    /**
     * AsyncTask.execute must be called on the main thread, which holds here because this runs from
     * a click listener.
     */
    private fun createExcel() {
        try {
            try {
                AsyncTaskCreateXLS().execute()
            } catch (e: Exception) {
                println(e)
            }
        } catch (io: IOException) {
            io.printStackTrace()
        }
    }

    /**
     * Starts the PDF task; the file is built and shared from that task's background work.
     */
    private fun createPDF() {
        try {
            try {
                AsyncTaskCreatePDF().execute()
            } catch (e: Exception) {
                println(e)
            }
        } catch (io: IOException) {
            io.printStackTrace()
        }
    }

    /**
     * onPreExecute creates the progress dialog before doInBackground runs. This ordering is what
     * lets the lateinit dialog be used from the worker thread.
     */
    inner class AsyncTaskCreatePDF : AsyncTask<String, Void, Void>() {
        lateinit var dialog: ProgressDialog

        /**
         * Runs on a worker thread, so progress updates go through runOnUiThread. Each update adds
         * progressValue + 2; with progressValue at 0, this step and the four in
         * generatePDFWithImage bring the bar to 10 of 100 before the product table.
         */
        override fun doInBackground(vararg urls: String?): Void? {
            runOnUiThread(Runnable {
                dialog.incrementProgressBy(progressValue + 2)
            })

            CustomPDFCreator.initialiseRequiredFieldsForPDF(applicationContext)
            generatePDFWithImage(dialog)
            return null

        }


        /**
         * Runs on the main thread after doInBackground returns, including when
         * generatePDFWithImage caught an error.
         */
        override fun onPostExecute(result: Void?) {
            dialog.dismiss()
        }

        /**
         * The dialog is horizontal from 0 to 100 and cannot be cancelled, so it stays open until
         * onPostExecute.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(this@OnHoldActivity)
            dialog.setTitle("Please wait ...")
            dialog.setMessage("Creating File...")
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog.setProgress(0)
            dialog.setMax(100)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()

        }
    }


    /**
     * Writes an A4 PDF with the company heading, customer details, total and product table, then
     * post-processes it into a second file. That second file is attached to an email send intent.
     */
    private fun generatePDFWithImage(dialog: ProgressDialog) {
        // The intermediate name is the raw customerName followed by "withoutpageno", because the
        // regex strips the underscores. For example, "Blue Mart 2" gives "Blue Mart
        // 2withoutpageno.pdf" in the "On Hold" external files folder.
        val file =
            File(getExternalFilesDir("On Hold"), StringBuilder().append(customerName).append(("without_page_no".replace("[^a-zA-Z]+".toRegex(), ""))).append(".pdf").toString())
        val document: Document = Document(PageSize.A4)
        try {
            // The writer must be attached before open(), and content is added only between open()
            // and close().
            PdfWriter.getInstance(document, FileOutputStream(file))
            document.open()
            runOnUiThread(Runnable {
                dialog.incrementProgressBy(progressValue + 2)
            })
            val companyAddress = SplashScreenActivity.dbHelper.SelectCompnayAddress()
            CustomPDFCreator.addParagraph(document)
            CustomPDFCreator.addHeading(document, companyAddress)
            runOnUiThread(Runnable {
                dialog.incrementProgressBy(progressValue + 2)
            })
            CustomPDFCreator.addLineSeparator(document)
            runOnUiThread(Runnable {
                dialog.incrementProgressBy(progressValue + 2)
            })


            val cartProducts: ArrayList<com.elnolor.model.my_order.my_order_customer_products.Datum> = ArrayList()
            var total: Double = 0.0

            // The rows come from the list that matches the switch, the same one the mail button
            // checked for emptiness.
            if (labeledSwitch.isOn) {
                for (i in 0..onlineHolding.size - 1) {
                    val data = com.elnolor.model.my_order.my_order_customer_products.Datum()
                    data.article = onlineHolding.get(i).article
                    data.description = onlineHolding.get(i).articleDiscription
                    data.barcode = onlineHolding.get(i).barcode
                    data.batch =onlineHolding.get(i).batch
                    data.price = onlineHolding.get(i).price
                    data.quantity = onlineHolding.get(i).quantity
                    // The line total is the price times the quantity, computed as floats. For
                    // example, price "2.5" and quantity "4" give totalPrice "10.0", and 10.0 is
                    // added to total. A value that is not a number throws and jumps to the catch
                    // below.
                    data.totalPrice = ("" + onlineHolding.get(i).price.toFloat() * onlineHolding.get(i).quantity.toFloat())
                    total = total.plus(onlineHolding.get(i).price.toFloat() * onlineHolding.get(i).quantity.toFloat())
                    data.remarks = onlineHolding.get(i).remarks
                    cartProducts.add(data)
                }
            } else {
                for (i in 0..cartItems.size - 1) {
                    val data = com.elnolor.model.my_order.my_order_customer_products.Datum()
                    data.article = cartItems.get(i).article
                    data.description = cartItems.get(i).articleDiscription
                    data.barcode = cartItems.get(i).barcode
                    data.batch =cartItems.get(i).batch
                    data.price = cartItems.get(i).price
                    data.quantity = cartItems.get(i).quantity
                    data.totalPrice = ("" + cartItems.get(i).price.toFloat() * cartItems.get(i).quantity.toFloat())
                    total = total.plus(cartItems.get(i).price.toFloat() * cartItems.get(i).quantity.toFloat())
                    data.remarks = cartItems.get(i).remarks
                    cartProducts.add(data)
                }
            }
            // The header object carries the date, the company name and the grand total, and the
            // sale order number is left blank.
            val currentData: com.elnolor.model.my_order.my_order_customer.Datum = com.elnolor.model.my_order.my_order_customer.Datum()
            currentData.customerName = customerName
            currentData.customerId = customerId
            currentData.date = Utils.getDate()
            currentData.companyName = globalVariable.company_name
            currentData.totalPrice = total.toString()
            currentData.saleOrderNumber = ""
            CustomPDFCreator.addCustomerDetails(document, currentData)
            CustomPDFCreator.addParagraph(document)
            runOnUiThread(Runnable {
                dialog.incrementProgressBy(progressValue + 2)
            })
            // The product table receives the dialog and the current progressValue and takes over
            // progress updates from here.
            CustomPDFCreator.addProductTableWithImage(document, cartProducts, dialog, progressValue, 0.0, 0f)
            CustomPDFCreator.addParagraph(document)
            CustomPDFCreator.addParagraph(document)
            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The second setType replaces the first, so the intent is sent with type message/rfc822.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)

        intent.setType("vnd.android.cursor.dir/email")
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Customer On Hold");
        intent.putExtra(Intent.EXTRA_TEXT, "Please find below the attached On Hold Details")

        try {
            // The shared name keeps only letters from customerName. For example, "Blue Mart 2"
            // becomes "BlueMart.pdf".
            val outputFile =
                File(getExternalFilesDir("On Hold"), StringBuilder().append(customerName.replace("[^a-zA-Z]+".toRegex(), "")).append(".pdf").toString())
            // Post-process the generated PDF into the file that gets shared
            CustomPDFCreator.manipulatePdf(file.getPath().toString(), outputFile.getPath().toString())
            // A failure from here to startActivity is caught and dropped, so the user sees no
            // share sheet and no message.
            val uri = com.elnolor.Utils.getUri(this, outputFile);
            val pdfUris: ArrayList<Uri> = ArrayList<Uri>()
            pdfUris.add(uri);
            // The URIs are put in as one list under EXTRA_STREAM, which matches
            // ACTION_SEND_MULTIPLE.
            intent.putExtra(Intent.EXTRA_STREAM, pdfUris as Serializable);
            startActivity(intent)


        } catch (e: Exception) {

        }
    }

    /**
     * Builds a single-sheet XLS workbook in the background and shares it from onPostExecute on the
     * main thread.
     */
    inner class AsyncTaskCreateXLS : AsyncTask<String, Void, Void>() {
        lateinit var dialog: ProgressDialog

        override fun doInBackground(vararg urls: String?): Void? {
            runOnUiThread(Runnable {
                dialog.incrementProgressBy(progressValue + 2)
            })
            // The workbook and sheet are handed to CustomExcelCreator first; the later calls to it
            // take no workbook argument.
            val wb =   HSSFWorkbook()
            val sheet =       wb.createSheet("on_hold")
            CustomExcelCreator.initialiseRequiredFieldsForExcel(applicationContext,wb,sheet)

            val cartProducts: ArrayList<com.elnolor.model.my_order.my_order_customer_products.Datum> = ArrayList()
            var total: Double = 0.0
            // The same row mapping and float total as the PDF path. Here remarks is set after the
            // row is added, which still reaches the same object in the list.
            if (labeledSwitch.isOn) {
                for (i in 0..onlineHolding.size - 1) {
                    val data = com.elnolor.model.my_order.my_order_customer_products.Datum()
                    data.article = onlineHolding.get(i).article
                    data.description = onlineHolding.get(i).articleDiscription
                    data.batch =onlineHolding.get(i).batch
                    data.price = onlineHolding.get(i).price
                    data.barcode = onlineHolding.get(i).barcode
                    data.quantity = onlineHolding.get(i).quantity
                    data.totalPrice = ("" + onlineHolding.get(i).price.toFloat() * onlineHolding.get(i).quantity.toFloat())
                    total = total.plus(onlineHolding.get(i).price.toFloat() * onlineHolding.get(i).quantity.toFloat())
                    cartProducts.add(data)
                    data.remarks = onlineHolding.get(i).remarks
                }
            } else {
                for (i in 0..cartItems.size - 1) {
                    val data = com.elnolor.model.my_order.my_order_customer_products.Datum()
                    data.article = cartItems.get(i).article
                    data.description = cartItems.get(i).articleDiscription
                    data.batch = cartItems.get(i).batch
                    data.price = cartItems.get(i).price
                    data.barcode = cartItems.get(i).barcode
                    data.quantity = cartItems.get(i).quantity
                    data.totalPrice = ("" + cartItems.get(i).price.toFloat() * cartItems.get(i).quantity.toFloat())
                    total = total.plus(cartItems.get(i).price.toFloat() * cartItems.get(i).quantity.toFloat())
                    cartProducts.add(data)
                    data.remarks = cartItems.get(i).remarks
                }
            }
            val currentData: com.elnolor.model.my_order.my_order_customer.Datum = com.elnolor.model.my_order.my_order_customer.Datum()
            currentData.customerName = customerName
            currentData.customerId = customerId
            currentData.date = Utils.getDate()
            currentData.companyName = globalVariable.company_name
            currentData.totalPrice = total.toString()
            currentData.saleOrderNumber = ""
            // Writes the heading, customer block, item table and subtotal in this order, then
            // saves the workbook under fileName.
            CustomExcelCreator.addExcelHeading("ON HOLD")
            CustomExcelCreator.addExcelCustomerDetails(currentData)
            CustomExcelCreator.addExcelTable(cartProducts)
            CustomExcelCreator.addExcelSubTotal(currentData)
            CustomExcelCreator.createExcelFile(fileName)

            return null
        }

        /**
         * Shares the fixed fileName from the root of the app's external files directory.
         */
        override fun onPostExecute(result: Void?) {
            dialog.dismiss()
            val file = File(getExternalFilesDir(null), fileName);
            val uri = com.elnolor.Utils.getUri(this@OnHoldActivity, file);
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            // Only the second type, message/rfc822, takes effect.
            intent.setType("vnd.android.cursor.dir/email")
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Customer On Hold");
            intent.putExtra(Intent.EXTRA_TEXT, "Please find below Customer On Hold")
            val pdfUris: ArrayList<Uri> = ArrayList<Uri>()
            pdfUris.add(uri);
            intent.putExtra(Intent.EXTRA_STREAM, pdfUris as Serializable);

            startActivity(intent)
        }

        /**
         * The name is fixed, so each export reuses the same file name.
         */
        val fileName: String = "customer_on_hold.xls"
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(this@OnHoldActivity)
            dialog.setTitle("Please wait ...")
            dialog.setMessage("Creating File...")
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog.setProgress(0)
            dialog.setMax(100)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()

        }
    }


    /**
     * Finds the views and the prefs file used by the rest of the screen. globalVariable is the
     * application object cast to MyApp, and it supplies the company code and company name.
     */
    private fun initViews() {
        globalVariable = applicationContext as MyApp
        backbutton = findViewById(R.id.backbutton)
        rvOnHold = findViewById(R.id.rvOnHold)
        labeledSwitch = findViewById(R.id.labeledSwitchOnlineOffline)
        btnSendToServer = findViewById(R.id.btnSendToServer)
        // Mode 0 is MODE_PRIVATE; the stored "user_id" is sent as the executive id in every
        // request.
        prefs = getSharedPreferences("com.westernsale", 0)
        ivMail = findViewById(R.id.ivMail)


    }

    /**
     * Added to the fixed step of 2 at each progress update, and passed on to the PDF table
     * builder.
     */
    var progressValue: Int = 0
}

/**
 * Used as the init block of the upload alert. The positive button uploads only when local rows
 * exist, and the negative button only closes the dialog.
 */
internal class UploadConfirmation(private val activity: OnHoldActivity) : Function1<AlertBuilder<out DialogInterface>, Unit> {

    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.positiveButton(android.R.string.yes) {
            // The check reads cartItems whatever the switch state. The upload button is visible
            // only in the offline product list with rows present.
            if (activity.cartItems.size > 0) {
                activity.postSendToServer()
            } else {
                Toast.makeText(activity.applicationContext, "No items in offline on Hold", Toast.LENGTH_SHORT).show()
            }
        }
        alert.negativeButton(android.R.string.no) {}
    }

}
