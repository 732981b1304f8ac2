/*
 * Shows on-hold items grouped by customer or as a product list, read from the local database when
 * offline or from the server when online. It lets the user upload local holds or share the product
 * list as Excel or PDF. Two switches set isOnline and isShowingProducts, and the refresh paths
 * read these flags to choose adapter and data source. Offline lists are cached in onHoldCustomers
 * and onHoldAllProducts, and the last server product list is kept in onlineHolding, so exports use
 * what the screen shows.
 */
package com.elnolor.activity

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch
import com.itextpdf.text.Document
import com.itextpdf.text.PageSize
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfWriter
import com.elnolor.DataBase.Cart
import com.elnolor.MyApp
import com.elnolor.R
import com.elnolor.SplashScreenActivity
import com.elnolor.adapter.RvAdapterOnHold
import com.elnolor.adapter.RvAdapterOnHoldCustomer
import com.elnolor.custom.CustomExcelCreator
import com.elnolor.custom.CustomFileFormatSelectionDialog
import com.elnolor.custom.CustomPDFCreator
import com.elnolor.model.customer_order.order_response.CustomerOrderResponse
import com.elnolor.model.my_order.my_order_customer.Datum as CustomerDatum
import com.elnolor.model.my_order.my_order_customer_products.Datum as Datum2
import com.elnolor.model.onhold.Datum
import com.elnolor.model.onhold.onhold_customer.OnHoldCustomerResponse
import com.elnolor.model.onhold.onhold_get.OnHoldListResponse
import com.elnolor.model.onhold.onhold_submit.Article
import com.elnolor.model.onhold.onhold_submit.OnHoldSubmitRequest
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import org.apache.poi.hssf.usermodel.HSSFSheet
import org.apache.poi.hssf.usermodel.HSSFWorkbook

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Needs SplashScreenActivity.dbHelper to be ready and the application object to be a MyApp,
 * because onCreate and initViews use both at once.
 */
class OnHoldCustomerActivity : AppCompatActivity() {
    lateinit var backbutton: ImageView
    lateinit var globalVariable: MyApp
    lateinit var rvOnHold: RecyclerView
    /**
     * Local customers with on-hold items; reloaded from the database in onCreate, and in onResume
     * when the offline customer view is active.
     */
    lateinit var onHoldCustomers: List<Datum>
    /**
     * Offline list behind both the product view and the exports; it is replaced only in onCreate,
     * in refreshProducts and after a successful upload, so the offline switch path shows this
     * cached copy rather than re-reading the database.
     */
    lateinit var onHoldAllProducts: List<Cart>
    /**
     * Products from the last successful server response; rebuilt on each such response and read by
     * both exports while isOnline is true.
     */
    var onlineHolding = ArrayList<Cart>()
    lateinit var labeledSwitchOnlineOffline: LabeledSwitch
    lateinit var labeledSwitchArticleCustomer: LabeledSwitch
    /**
     * Mirrors the online switch; together with isShowingProducts it picks one of four list
     * contents: local customers, local products, server customers or server products.
     */
    var isOnline = false
    lateinit var prefs: SharedPreferences
    /**
     * Set by the second switch; onResume reloads only when this is false, so the product view is
     * refreshed through refreshProducts instead.
     */
    var isShowingProducts = false
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    lateinit var title: TextView
    /**
     * Shared by both server fetches; each new fetch replaces it, and each callback dismisses
     * whatever dialog the field holds when the callback runs.
     */
    var dialog_server: ProgressDialog? = null
    /**
     * Passed to every RvAdapterOnHold built here; this class never changes it.
     */
    var showButton: Boolean = true
    /**
     * Base added to every progress step; the mail click resets it to 0, so each step in this class
     * adds 2 to the dialog's 0 to 100 bar.
     */
    var progressValue: Int = 0
    lateinit var btnSendToServer: Button
    lateinit var ivMail: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_hold_customer)
        // The lists must be loaded before handleEvents builds the first adapter from
        // onHoldCustomers, and initViews must bind the lateinit views before handleEvents touches
        // them; reordering these calls would throw an uninitialized-property error.
        onHoldCustomers = SplashScreenActivity.dbHelper.selectAllOnHoldCustomer()
        onHoldAllProducts = SplashScreenActivity.dbHelper.selectAllDistinctOnHoldProducts()
        initViews()
        handleEvents()
    }

    /**
     * Wires every listener and shows the local customer list first, matching the false defaults of
     * isOnline and isShowingProducts.
     */
    private fun handleEvents() {

        // Upload sends local database rows, so this button is hidden whenever the online switch is
        // on.
        btnSendToServer.setOnClickListener {
            postSendToServer()
        }
        backbutton.setOnClickListener {
            onBackPressed()
        }
        // The first adapter uses the customer list loaded in onCreate, in offline mode.
        rvOnHold.layoutManager = LinearLayoutManager(applicationContext)
        rvOnHold.adapter = RvAdapterOnHoldCustomer(
            this@OnHoldCustomerActivity,
            onHoldCustomers,
            "offline",
            true
        )

        // Off means local database data, on means server data.
        labeledSwitchOnlineOffline.labelOff = "OFFLINE"
        labeledSwitchOnlineOffline.labelOn = "ONLINE"
        labeledSwitchOnlineOffline.colorOff = resources.getColor(R.color.ash_bg)
        labeledSwitchOnlineOffline.colorDisabled = resources.getColor(R.color.ash_bg)
        labeledSwitchOnlineOffline.colorBorder = resources.getColor(R.color.ash_bg)
        labeledSwitchOnlineOffline.colorOn = resources.getColor(R.color.timeline_pie_graph_green_color)
        // Going online fetches the active view from the server; going offline rebinds the cached
        // local lists without reading the database again.
        labeledSwitchOnlineOffline.setOnToggledListener(object : OnToggledListener {
            override fun onSwitched(toggleableView: ToggleableView, isOn: Boolean) {
                if (isOn) {
                    isOnline = true
                    btnSendToServer.visibility = View.GONE
                    if (isShowingProducts) {
                        postOnlineOnHoldProducts()
                    } else {
                        postOnlineCustomerOnHold()
                    }
                } else {
                    btnSendToServer.visibility = View.VISIBLE
                    isOnline = false
                    if (isShowingProducts) {
                        rvOnHold.adapter = RvAdapterOnHold(
                            this@OnHoldCustomerActivity,
                            onHoldAllProducts,
                            "offline",
                            true,
                            showButton
                        )
                    } else {
                        rvOnHold.adapter = RvAdapterOnHoldCustomer(
                            this@OnHoldCustomerActivity,
                            onHoldCustomers,
                            "offline",
                            true
                        )
                    }
                }
            }
        })

        // Off shows customers, on shows products; only the product view shows the mail icon that
        // starts the exports.
        labeledSwitchArticleCustomer.labelOff = "CUSTOMER"
        labeledSwitchArticleCustomer.labelOn = "PRODUCTS"
        labeledSwitchArticleCustomer.colorOff = resources.getColor(R.color.ash_bg)
        labeledSwitchArticleCustomer.colorDisabled = resources.getColor(R.color.ash_bg)
        labeledSwitchArticleCustomer.colorBorder = resources.getColor(R.color.ash_bg)
        labeledSwitchArticleCustomer.colorOn = resources.getColor(R.color.timeline_pie_graph_green_color)
        labeledSwitchArticleCustomer.setOnToggledListener(object : OnToggledListener {
            override fun onSwitched(toggleableView: ToggleableView, isOn: Boolean) {
                if (isOn) {
                    ivMail.visibility = View.VISIBLE
                    title.text = "On Hold Products"
                        isShowingProducts = true
                        // The source follows the online switch's current state, so the two
                        // switches can be flipped in any order and the list stays consistent with
                        // both.
                        if (isOnline) {
                            postOnlineOnHoldProducts()
                        } else {
                            rvOnHold.adapter = RvAdapterOnHold(
                                this@OnHoldCustomerActivity,
                                onHoldAllProducts,
                                "offline",
                                true,
                                showButton
                            )
                        }
                    } else {
                        ivMail.visibility = View.INVISIBLE
                        title.text = "On Hold Customer"
                        isShowingProducts = false
                        if (isOnline) {
                            postOnlineCustomerOnHold()
                        } else {
                            rvOnHold.adapter = RvAdapterOnHoldCustomer(
                                this@OnHoldCustomerActivity,
                                onHoldCustomers,
                                "offline",
                                true
                            )
                        }
                    }


                }

        })
        // Exports read onlineHolding when online and onHoldAllProducts when offline, so the empty
        // check looks at the same list the chosen export will use; an empty list stops here with a
        // toast.
        ivMail.setOnClickListener {

            if (isOnline) {
                if (onlineHolding.size == 0) {
                    Utils.toast(applicationContext, "No data found")
                    return@setOnClickListener
                }
            } else {
                if (onHoldAllProducts.size == 0) {
                    Utils.toast(applicationContext, "No data found")
                    return@setOnClickListener
                }

            }
            // Resets the progress base before a new export begins.
            progressValue = 0

            // The dialog offers Excel or PDF; each choice starts its task and then closes the
            // dialog.
            val dialogFormatSelection = CustomFileFormatSelectionDialog(this@OnHoldCustomerActivity)
            dialogFormatSelection.show()

            //Excel Button click
            dialogFormatSelection.tvExcel.setOnClickListener {
                createExcel()
                dialogFormatSelection.dismiss()
            }

            //PDF Button Click
            dialogFormatSelection.tvPDF.setOnClickListener {
                createPDF()
                dialogFormatSelection.dismiss()
            }
        }

    }

    /**
     * execute runs onPreExecute on this thread at once and doInBackground on a worker thread; an
     * exception thrown while starting is printed and not passed on.
     */
    private fun createExcel() {
        try {
            try {
                AsyncTaskCreateXLS().execute()
            } catch (e: Exception) {
                println(e)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Same start-up pattern as createExcel, for the PDF task.
     */
    private fun createPDF() {
        try {
            try {
                AsyncTaskCreatePDF().execute()
            } catch (e: Exception) {
                println(e)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the Excel task, this task opens the share chooser from inside doInBackground through
     * generatePDFWithImage, so the chooser starts before onPostExecute dismisses the progress
     * dialog.
     */
    inner class AsyncTaskCreatePDF : AsyncTask<String, Void, Void>() {
        lateinit var dialog: ProgressDialog
        override fun onPreExecute() {
            super.onPreExecute()
            // Created here on the UI thread so doInBackground and generatePDFWithImage can post
            // progress to it; it cannot be cancelled by touch or back, so it stays until
            // onPostExecute.
            dialog = ProgressDialog(this@OnHoldCustomerActivity)
            dialog.setTitle("Please wait ...")
            dialog.setMessage("Creating File...")
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog.progress = 0
            dialog.max = 100
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }

        override fun doInBackground(vararg params: String?): Void? {
            // ProgressDialog is a view and must be changed on the UI thread, so each step from the
            // worker thread is posted with runOnUiThread.
            runOnUiThread {
                dialog.incrementProgressBy(progressValue + 2)
            }

            // Prepares CustomPDFCreator with a context before generatePDFWithImage calls its
            // helpers.
            CustomPDFCreator.initialiseRequiredFieldsForPDF(applicationContext)
            generatePDFWithImage(dialog)

            return null
        }

        override fun onPostExecute(result: Void?) {
            dialog.dismiss()

        }
    }

    /**
     * Builds the .xls file in the background and shares it from onPostExecute, so sharing starts
     * only after the file has been written and the dialog closed.
     */
    inner class AsyncTaskCreateXLS : AsyncTask<String, Void, Void>() {
        lateinit var dialog: ProgressDialog
        /**
         * The same name goes to createExcelFile and is used to find the file for sharing.
         */
        val fileName = "all_on_hold_products.xls"
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(this@OnHoldCustomerActivity)
            dialog.setTitle("Please wait ...")
            dialog.setMessage("Creating File...")
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog.progress = 0
            dialog.max = 100
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }

        override fun onPostExecute(result: Void?) {
            dialog.dismiss()
            // Looks in the app-specific external files root under fileName; this relies on
            // createExcelFile having written the file there.
            val file = File(getExternalFilesDir(null), fileName)
            val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)

            // The second assignment replaces the first, so the intent carries message/rfc822 as
            // its type.
            sharingIntent.type = "vnd.android.cursor.dir/email"
            sharingIntent.type = "message/rfc822"

            val subject = "All On Hold"

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Please find below On Hold Products"
            )

            // com.elnolor.Utils.getUri, not the imported utility Utils, turns the file into the
            // URI placed in EXTRA_STREAM.
            val fileUri = com.elnolor.Utils.getUri(this@OnHoldCustomerActivity, file)
            val imageUris = ArrayList<Uri?>()
            imageUris.add(fileUri)

            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUris)
            startActivity(sharingIntent)
        }

        override fun doInBackground(vararg params: String?): Void? {
            runOnUiThread {
                dialog.incrementProgressBy(progressValue + 2)
            }


            // A new HSSFWorkbook with one sheet is handed to CustomExcelCreator first; the later
            // add calls pass no workbook, so they work on what this call set up.
            val workbook = HSSFWorkbook()
            val sheet: HSSFSheet = workbook.createSheet("on_hold")

            CustomExcelCreator.initialiseRequiredFieldsForExcel(
                applicationContext,
                workbook,
                sheet
            );

            // Copies whichever list the screen shows into export rows; the two loops differ only
            // in their source list.
            val productList = ArrayList<Datum2>()
            if (isOnline) {
                var i = 0
                while (i < onlineHolding.size) {
                    val cart = onlineHolding[i]
                    val datum = Datum2()
                    datum.article = (cart.article)
                    datum.description = (cart.articleDiscription)
                    datum.batch = (cart.batch)
                    datum.price = (cart.price)
                    datum.barcode = (cart.barcode)
                    datum.quantity = (cart.quantity)
                    // totalPrice is price times quantity as float text; a price of 2.5 and a
                    // quantity of 4 give 10.0.
                    datum.totalPrice = (cart.price.toFloat() * cart.quantity.toFloat()).toString()
                    datum.remarks = (cart.remarks)
                    productList.add(datum)
                    i++
                }
            } else {
                var i = 0
                while (i < onHoldAllProducts.size) {
                    val cart = onHoldAllProducts[i]
                    val datum = Datum2()
                    datum.article = (cart.article)
                    datum.description = (cart.articleDiscription)
                    datum.batch = (cart.batch)
                    datum.price = (cart.price)
                    datum.barcode = (cart.barcode)
                    datum.quantity = (cart.quantity)
                    datum.totalPrice = (cart.price.toFloat() * cart.quantity.toFloat()).toString()
                    datum.remarks = (cart.remarks)
                    productList.add(datum)
                    i++
                }
            }

            // The header and subtotal use this record with empty customer, id, total and order
            // number, so only today's date and the company name are filled.
            val customerOrderCustomers =
                CustomerDatum()
            customerOrderCustomers.customerName = ((""))
            customerOrderCustomers.customerId = ((""))
            customerOrderCustomers.date = (Utils.getDate())
            customerOrderCustomers.companyName = (globalVariable.company_name)
            customerOrderCustomers.totalPrice = ((""))
            customerOrderCustomers.saleOrderNumber = ("")


            // Calls go in sheet order: heading, customer details, product table, then subtotal.
            CustomExcelCreator.addExcelHeading("ON HOLD PRODUCTS")
            CustomExcelCreator.addExcelCustomerDetails(customerOrderCustomers)
            CustomExcelCreator.addExcelTable(productList)
            CustomExcelCreator.addExcelSubTotal(customerOrderCustomers)

            //Now writing data to the created excel workbook using CustomExcelCreator class...
            CustomExcelCreator.createExcelFile(fileName)

            return null
        }
    }

    /**
     * Runs on the AsyncTask's worker thread; it writes an intermediate PDF, passes it through
     * CustomPDFCreator.manipulatePdf into a second file, and shares only the second one.
     */
    private fun generatePDFWithImage(
        dialog: ProgressDialog
    ) {
        // creation of a instance of the file and defining the location of the pdf
        val file2 = File(
            getExternalFilesDir("On Hold"),
            "all_on_hold_products" + "without_page_no".replace("[^a-zA-Z]+".toRegex(), "") + ".pdf"
        )
        val pageSize: Rectangle = PageSize.A4
        val document = Document(pageSize)
        // An exception while writing is printed, and the method still goes on to build and send
        // the share intent.
        try {
            //object of the PdfWriter class
            PdfWriter.getInstance(
                document,
                FileOutputStream(file2)
            )

            // creation of the document open
            document.open()
            runOnUiThread {
                dialog.incrementProgressBy(progressValue + 2)
            }

            //Getting Address of the Company
            val companyAddress = SplashScreenActivity.dbHelper.SelectCompnayAddress()

            CustomPDFCreator.addParagraph(document)
            CustomPDFCreator.addHeading(document, companyAddress)

            runOnUiThread {
                dialog.incrementProgressBy(progressValue + 2)
            }

            CustomPDFCreator.addLineSeparator(document)
            runOnUiThread {
                dialog.incrementProgressBy(progressValue + 2)
            }

            // Same row copy as in the Excel task, except that remarks are not copied.
            val productList = ArrayList<Datum2>()
            if (isOnline) {
                var i = 0
                while (i < onlineHolding.size) {
                    val cart = onlineHolding[i]
                    val datum = Datum2()
                    datum.article = (cart.article)
                    datum.description = (cart.articleDiscription)
                    datum.barcode = (cart.barcode)
                    datum.batch = (cart.batch)
                    datum.price = (cart.price)
                    datum.quantity = (cart.quantity)
                    // For example, a price of 3 and a quantity of 5 give the text 15.0.
                    datum.totalPrice = (cart.price.toFloat() * cart.quantity.toFloat()).toString()
                    productList.add(datum)
                    i++
                }
            } else {
                var i = 0
                while (i < onHoldAllProducts.size) {
                    val cart = onHoldAllProducts[i]
                    val datum = Datum2()
                    datum.article = (cart.article)
                    datum.description = (cart.articleDiscription)
                    datum.barcode = (cart.barcode)
                    datum.batch = (cart.batch)
                    datum.price = (cart.price)
                    datum.quantity = (cart.quantity)
                    datum.totalPrice = (cart.price.toFloat() * cart.quantity.toFloat()).toString()
                    productList.add(datum)
                    i++
                }
            }

            CustomPDFCreator.addParagraph(document)
            runOnUiThread {
                dialog.incrementProgressBy(progressValue + 2)
            }

            // The dialog and progress base are passed so the helper can keep advancing the bar
            // while it adds rows.
            CustomPDFCreator.addProductTableWithImage(
                document,
                productList,
                dialog,
                progressValue,
                0.00,
                0f
            )

            CustomPDFCreator.addParagraph(document)
            CustomPDFCreator.addParagraph(document)

            // Closing the document completes the intermediate file, which manipulatePdf below
            // reads by its path.
            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val sharingIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        sharingIntent.type = "vnd.android.cursor.dir/email"
        sharingIntent.type = "message/rfc822"

        val subject = "On Hold Products"

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Please find below the attached On Hold Details"
        )

        val file: File
        try {
            // Here the regex turns all_on_hold_products into allonholdproducts, so the shared file
            // is allonholdproducts.pdf next to the intermediate file.
            file = File(getExternalFilesDir("On Hold"), "all_on_hold_products".replace("[^a-zA-Z]+".toRegex(), "") + ".pdf")
            // Reads the intermediate file and writes the file that is attached to the intent.
            CustomPDFCreator.manipulatePdf(
                file2.path.toString(),
                file.path.toString()
            )
            val fileUri = com.elnolor.Utils.getUri(this, file)
            val imageUris: ArrayList<Uri?> = ArrayList()
            imageUris.add(fileUri)
            sharingIntent.putExtra(
                Intent.EXTRA_STREAM,
                imageUris
            )
            // A failure in manipulatePdf, getUri or startActivity lands in the empty catch below
            // and ends the method without sharing and without a message.
            startActivity(sharingIntent)
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Uploads every local on-hold row from selectAllOnHoldProducts, not the distinct list behind
     * the product view, tagged with executive, country, company and the current date and time.
     */
    private fun postSendToServer() {
        val onHoldProducts = SplashScreenActivity.dbHelper.selectAllOnHoldProducts()
        val apiInterface =
            ApiClient.getClient2(applicationContext).create(
                ApiInterface::class.java
            )
        val addExecutiveOnHoldProductsRequest =
            OnHoldSubmitRequest()
        // A missing preference key sends an empty string.
        addExecutiveOnHoldProductsRequest.executiveId = prefs.getString("user_id", "")
        addExecutiveOnHoldProductsRequest.countryId = prefs.getString("countryId", "")
        addExecutiveOnHoldProductsRequest.companyCode = globalVariable.company_code.toString()
        addExecutiveOnHoldProductsRequest.date = Utils.getDate() + " " + Utils.getTime()
        val list = ArrayList<Article>()
        var i = 0
        // One Article per local row, copying every stored field so the server receives the full
        // hold.
        while (i < onHoldProducts.size) {
            val article = Article()
            article.customerId = onHoldProducts[i].customer_id
            article.customerName = onHoldProducts[i].customer_name
            article.actualPrice = onHoldProducts[i].actual_price
            article.article = onHoldProducts[i].article
            article.barcode = onHoldProducts[i].barcode
            article.batch = onHoldProducts[i].batch
            article.description = onHoldProducts[i].articleDiscription
            article.focIdentification = onHoldProducts[i].foc_identification
            article.focItem = onHoldProducts[i].foc_item
            article.mc = onHoldProducts[i].mc
            article.mcSelection = onHoldProducts[i].mc_selection
            article.parentArticle = onHoldProducts[i].parent_article
            article.poNumber = onHoldProducts[i].po_number
            article.price = onHoldProducts[i].price
            article.quantity = onHoldProducts[i].quantity
            article.remarks = onHoldProducts[i].remarks
            article.saleType = onHoldProducts[i].salType
            article.sellPrice = onHoldProducts[i].sellPrice
            article.uom = onHoldProducts[i].uom
            list.add(article)
            i++
        }
        addExecutiveOnHoldProductsRequest.article = (list)
        val call: Call<CustomerOrderResponse> =
            apiInterface.postAddExecutiveOnHold(addExecutiveOnHoldProductsRequest)
        call.enqueue(object : Callback<CustomerOrderResponse?> {
            override fun onResponse(
                call: Call<CustomerOrderResponse?>,
                response: Response<CustomerOrderResponse?>
            ) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // Only a body with status true clears local holds; a false status shows
                        // the server message and keeps local data.
                        if (response.body()!!.isStatus) {
                            try {
                                // After the database rows are deleted, both cached lists are
                                // emptied and an empty customer list is shown, so a later offline
                                // export reports no data.
                                SplashScreenActivity.dbHelper.deleteAllOnHold()
                                onHoldCustomers =
                                    ArrayList()
                                onHoldAllProducts = ArrayList()
                                rvOnHold.adapter = RvAdapterOnHoldCustomer(
                                    this@OnHoldCustomerActivity,
                                    onHoldCustomers,
                                    "offline",
                                    true
                                )
                                Utils.toast(applicationContext, "Successfully send to server")
                            } catch (e: Exception) {
                            }
                        } else Utils.toast(applicationContext, response.body()!!.message)
                    } else {
                        Utils.toast(applicationContext, response.message())
                    }
                }
            }

            override fun onFailure(call: Call<CustomerOrderResponse?>, t: Throwable) {
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }

    /**
     * Fetches the executive's on-hold products from the server behind a blocking progress dialog,
     * copies each row into a Cart and shows them with an online RvAdapterOnHold.
     */
    private fun postOnlineOnHoldProducts() {
        val params = HashMap<String, String?>()
        params["executive_id"] = prefs.getString("user_id", "")
        params["company_id"] = globalVariable.company_code.toString()
        dialog_server = ProgressDialog(this@OnHoldCustomerActivity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT)
        dialog_server!!.setMessage("Please wait...")
        dialog_server!!.setCanceledOnTouchOutside(false)
        dialog_server!!.show()
        val call = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
            .postOnHoldProducts(params)

        call.enqueue(object : Callback<OnHoldListResponse> {
            override fun onResponse(
                call: Call<OnHoldListResponse>,
                response: Response<OnHoldListResponse>
            ) {
                dialog_server!!.dismiss()
                if (response.isSuccessful) {
                    if (response.body()!!.status) {
                        // A new list replaces the previous server snapshot, so exports never mix
                        // rows from two responses.
                        onlineHolding = ArrayList()
                        for (i in 0 until response.body()!!.data.size) {
                            val cart = Cart()
                            cart.id = (response.body()!!.data.get(i).id)
                            cart.customer_id = (response.body()!!.data.get(i).customerId)
                            cart.customer_name = (response.body()!!.data.get(i).customerName)
                            cart.article = (response.body()!!.data.get(i).article)
                            cart.articleDiscription = (response.body()!!.data.get(i).articleDescription)
                            cart.uom = (response.body()!!.data.get(i).uom)
                            cart.salType = (response.body()!!.data.get(i).saleType)
                            cart.price = (response.body()!!.data.get(i).price)
                            cart.quantity = (response.body()!!.data.get(i).quantity)
                            cart.batch = (response.body()!!.data.get(i).batch)
                            cart.sellPrice = (response.body()!!.data.get(i).sellPrice)
                            cart.remarks = (response.body()!!.data.get(i).remarks)
                            cart.foc_identification = (response.body()!!.data.get(i).focIdentification)
                            cart.mc = (response.body()!!.data.get(i).mc)
                            cart.mc_selection = (response.body()!!.data.get(i).mcSelection)
                            cart.po_number = (response.body()!!.data.get(i).poNumber)
                            cart.barcode = (response.body()!!.data.get(i).barcode)
                            cart.actual_price = (response.body()!!.data.get(i).actualPrice)
                            cart.parent_article = (response.body()!!.data.get(i).parentArticle)
                            cart.foc_item = (response.body()!!.data.get(i).focItem)
                            // Server rows carry no error indicator, so it is set to empty text;
                            // totalOnHoldQty is taken from totalArticle.
                            cart.error_indicator = ("")
                            cart.totalOnHoldQty = (response.body()!!.data.get(i).totalArticle)
                            onlineHolding.add(cart)
                        }
                        rvOnHold.adapter =
                            RvAdapterOnHold(
                                this@OnHoldCustomerActivity,
                                onlineHolding,
                                "online",
                                true,
                                showButton
                            )
                    } else {
                        // A false status, an HTTP error or a network failure each clear the list
                        // and show a toast.
                        rvOnHold.adapter = null
                        Toast.makeText(
                            applicationContext,
                            response.body()!!.message,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    rvOnHold.adapter = null
                    Toast.makeText(applicationContext, response.message(), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onFailure(call: Call<OnHoldListResponse>, t: Throwable) {
                rvOnHold.adapter = null
                dialog_server!!.dismiss()
                Toast.makeText(
                    applicationContext,
                    t.localizedMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Same flow as postOnlineOnHoldProducts for customers, but the server's data list is handed
     * straight to the adapter and is not kept in a field.
     */
    private fun postOnlineCustomerOnHold() {
        val params = HashMap<String, String?>()
        params["executive_id"] = prefs.getString("user_id", "")
        params["company"] =  globalVariable.company_code.toString()
        dialog_server = ProgressDialog(this@OnHoldCustomerActivity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT)
        dialog_server!!.setMessage("Please wait...")
        dialog_server!!.setCanceledOnTouchOutside(false)
        dialog_server!!.show()
        val call = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
            .postGetOnHoldCustomers(params)
        call.enqueue(object : Callback<OnHoldCustomerResponse> {
            override fun onResponse(
                call: Call<OnHoldCustomerResponse?>,
                response: Response<OnHoldCustomerResponse>
            ) {
                dialog_server!!.dismiss()
                if (response.isSuccessful) {
                    if (response.body()!!.status) {
                        rvOnHold.adapter = RvAdapterOnHoldCustomer(
                            this@OnHoldCustomerActivity,
                            response.body()!!.data,
                            "online",
                            true
                        )
                    } else {
                        rvOnHold.adapter = null
                        Toast.makeText(
                            applicationContext,
                            response.body()!!.message,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } else {
                    rvOnHold.adapter = null
                    Toast.makeText(applicationContext, response.message(), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onFailure(call: Call<OnHoldCustomerResponse>, t: Throwable) {
                rvOnHold.adapter = null
                dialog_server!!.dismiss()
                Toast.makeText(
                    applicationContext,
                    t.localizedMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Binds the lateinit views and shared objects; must run before handleEvents and before any
     * refresh uses prefs or globalVariable.
     */
    private fun initViews() {
        // Throws ClassCastException if the application object is not a MyApp.
        globalVariable = applicationContext as MyApp
        backbutton = findViewById(R.id.backbutton)
        rvOnHold = findViewById(R.id.rvOnHold)
        labeledSwitchOnlineOffline = findViewById(R.id.labeledSwitchOnlineOffline)
        labeledSwitchArticleCustomer = findViewById(R.id.labeledSwitchArticleCustomer)
        // Private preferences that supply user_id and countryId for the server requests.
        prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE)
        title = findViewById(R.id.title)
        btnSendToServer = findViewById(R.id.btnSendToServer)
        ivMail = findViewById(R.id.ivMail)
    }

    /**
     * Refreshes only the customer view; it also runs right after onCreate, so the offline customer
     * list is read twice on first start. Exceptions are swallowed so a failed refresh does not
     * stop the activity from resuming.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (!isShowingProducts) {
                if (isOnline) {
                    postOnlineCustomerOnHold()
                } else {
                    onHoldCustomers = SplashScreenActivity.dbHelper.selectAllOnHoldCustomer()
                    rvOnHold.adapter = RvAdapterOnHoldCustomer(
                        this@OnHoldCustomerActivity,
                        onHoldCustomers,
                        "offline",
                        true
                    )
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Public so code outside this class can ask for a product reload; it follows isOnline but not
     * isShowingProducts, and offline it re-reads the distinct products from the database before
     * rebinding.
     */
    public fun refreshProducts() {
        if (isOnline) {
            postOnlineOnHoldProducts()
        } else {
            onHoldAllProducts = SplashScreenActivity.dbHelper.selectAllDistinctOnHoldProducts()
            rvOnHold.adapter = RvAdapterOnHold(this@OnHoldCustomerActivity, onHoldAllProducts, "offline", true, showButton)
        }
    }
}
