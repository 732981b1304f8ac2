/*
 * Shows one customer's sale order. The order summary passed in the launching Intent fills the
 * header, and the order lines are fetched by sale order number and listed in a RecyclerView. Two
 * toggle icons rebuild the adapter to show lines with or without product images, and the search
 * box filters whichever adapter is current. The mail icon asks for Excel or PDF, then an AsyncTask
 * builds the file off the main thread, feeds a horizontal progress dialog through runOnUiThread,
 * and opens an email intent with the file attached. Both exports read customer and datumList, so
 * they reflect the lines from the last successful fetch.
 */
package com.elnolor.activity

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.itextpdf.text.Document
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.pdf.PdfWriter
import com.elnolor.MyApp
import com.elnolor.R
import com.elnolor.SplashScreenActivity
import com.elnolor.Utils
import com.elnolor.adapter.RvAdapterMyOrderDetails
import com.elnolor.custom.CustomExcelCreator
import com.elnolor.custom.CustomFileFormatSelectionDialog
import com.elnolor.custom.CustomPDFCreator
import com.elnolor.model.my_order.my_order_customer.Datum
import com.elnolor.model.my_order.my_order_customer_products.MyOrderDetailsResponse
import com.elnolor.utility.AppContants
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import org.apache.poi.hssf.usermodel.HSSFWorkbook

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also serves as the click listener for the mail icon and both view-mode icons, routed by view id
 * in onClick.
 */
class MyOrderDetailsActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var rvMyOrderDetails: RecyclerView
    /**
     * Order lines from the last successful fetch. It stays null until then, and the view toggles
     * and both exports read it.
     */
    var datumList: List<com.elnolor.model.my_order.my_order_customer_products.Datum>? = null
    lateinit var rvAdapterMyOrderDetails: RvAdapterMyOrderDetails
    lateinit var backbutton: ImageView
    lateinit var tvCustomerName: TextView
    lateinit var tvCustomerCode: TextView
    lateinit var tvCreatedDate: TextView
    lateinit var tvSaleOrderNo: TextView
    lateinit var tvTotal: TextView
    lateinit var svSearch: SearchView
    /**
     * Spinner shown only while the order-line request is in flight.
     */
    lateinit var dialog_server: ProgressDialog
    lateinit var ivProductWithImage: ImageView
    lateinit var ivProductWithoutImage: ImageView
    lateinit var ivMail: ImageView
    lateinit var customer: Datum
    lateinit var globalVariable: MyApp
    lateinit var prefs: SharedPreferences
    /**
     * Header row of the table layout. Its visibility also records the current view mode, which
     * AsyncTaskCreatePDF reads to choose the PDF layout.
     */
    lateinit var trTable: TableRow
    val catFont_normal = Font(Font.FontFamily.TIMES_ROMAN, 12f)
    /**
     * Base for progress steps. It is reset to 0 when the mail icon is tapped and is not changed
     * elsewhere here, so each incrementProgressBy(progressValue + 2) adds 2 toward the dialog max
     * of 100.
     */
    var progressValue = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order_details)

        initViews()
        handleEvents()
    }

    private fun initViews() {
        rvMyOrderDetails = findViewById(R.id.rvMyOrderDetails)
        backbutton = findViewById(R.id.backbutton)
        tvCustomerName = findViewById(R.id.tvCustomerName)
        tvCustomerCode = findViewById(R.id.tvCustomerCode)
        tvCreatedDate = findViewById(R.id.tvCreatedDate)
        tvSaleOrderNo = findViewById(R.id.tvSaleOrderNo)
        tvTotal = findViewById(R.id.tvTotal)
        svSearch = findViewById(R.id.svSearch)
        ivProductWithImage = findViewById(R.id.ivProductWithImage)
        ivProductWithoutImage = findViewById(R.id.ivProductWithoutImage)
        trTable = findViewById(R.id.trTable)
        ivMail = findViewById(R.id.ivMail)
        globalVariable = getApplicationContext() as MyApp
        prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE)

        // Reaches the SearchView's inner text field through the Material library id, so the typed
        // query is drawn in black.
        val searchEditText = svSearch.findViewById<EditText>(com.google.android.material.R.id.search_src_text)
        searchEditText.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    private fun handleEvents() {
        // Reads the order summary stored under AppContants.mCUSTOMER. The cast throws if the extra
        // holds another type, and every later step uses customer.
        val extras: Bundle? = intent.getExtras()
        if (extras != null) {
            customer = extras.get(AppContants.mCUSTOMER) as Datum
        }
        tvCustomerName.text = customer.customerName
        tvCustomerCode.text = "Code  " + customer.customerId
        tvSaleOrderNo.text = "Order No  " + customer.saleOrderNumber
        tvTotal.text = "Order Total  " + customer.totalPrice
        // Converts yyyy-MM-dd to dd-MMM-yyyy, so a numeric month becomes its short name. If the
        // date is null or does not parse, the raw string is shown instead.
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date: Date = simpleDateFormat.parse(customer.date)
            val newFormat = SimpleDateFormat("dd-MMM-yyyy")
            val finalDate: String = newFormat.format(date)
            tvCreatedDate.text = "Order Date  " + finalDate

        } catch (e: Exception) {
            tvCreatedDate.text = "Order Date  " + customer.date
        }

        backbutton.setOnClickListener { onBackPressed() }
        ivMail.setOnClickListener(this)
        rvMyOrderDetails.layoutManager = LinearLayoutManager(getApplicationContext())
        // The fetch starts here, but the adapter exists only after the response arrives, hence the
        // isInitialized checks in the search listener.
        postMyOrderDetails()

        // Tapping anywhere on the collapsed search view expands it for typing.
        svSearch.setOnClickListener(View.OnClickListener { v -> svSearch.setIconified(false) })
        svSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filtering runs on submit as well as on every keystroke. Returning false keeps the
            // SearchView's default handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                if (this@MyOrderDetailsActivity::rvAdapterMyOrderDetails.isInitialized) rvAdapterMyOrderDetails.getFilter().filter(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                if (this@MyOrderDetailsActivity::rvAdapterMyOrderDetails.isInitialized) rvAdapterMyOrderDetails.getFilter().filter(query)
                return false
            }
        })
        ivProductWithImage.setOnClickListener(this)
        ivProductWithoutImage.setOnClickListener(this)
    }

    /**
     * Sends the order's sale order number under the key sale_order_number and shows a blocking
     * spinner until either callback fires.
     */
    private fun postMyOrderDetails() {
        val fieldMap: MutableMap<String, String> = HashMap()
        fieldMap["sale_order_number"] = customer.saleOrderNumber
        dialog_server = ProgressDialog(this@MyOrderDetailsActivity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT)
        dialog_server.setMessage("Please wait...")
        dialog_server.setCanceledOnTouchOutside(false)
        dialog_server.show()
        val myApi: ApiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface::class.java)
        val responsess = myApi.postGetMyOrderDetails(fieldMap)
        responsess.enqueue(object : Callback<MyOrderDetailsResponse> {
            override fun onResponse(call: Call<MyOrderDetailsResponse>, response: Response<MyOrderDetailsResponse>) {
                // The spinner is dismissed first on every path, whether the call succeeds or
                // fails.
                dialog_server.dismiss()
                if (response.isSuccessful) {
                    // A successful HTTP reply can still carry status false. In that case the
                    // server message is toasted and the list is left as it was.
                    if (response.body()!!.status) {
                        datumList = response.body()!!.data
                        // The first adapter is built in with-image mode, with the same true flag
                        // the ivProductWithImage toggle uses.
                        rvAdapterMyOrderDetails = RvAdapterMyOrderDetails(this@MyOrderDetailsActivity, datumList, true)
                        rvMyOrderDetails.setAdapter(rvAdapterMyOrderDetails)
                    } else {
                        Toast.makeText(getApplicationContext(), response.body()!!.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<MyOrderDetailsResponse>, t: Throwable) {
                dialog_server.dismiss()
                Toast.makeText(getApplicationContext(), t.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.ivMail -> {
                // Each export starts its progress count from zero.
                progressValue = 0
                val dialog = CustomFileFormatSelectionDialog(this)
                dialog.show()
                // Either choice starts its AsyncTask and closes the format dialog. The file work
                // itself runs in the background.
                dialog.tvExcel.setOnClickListener {
                    createExcel()
                    dialog.dismiss()
                }

                dialog.tvPDF.setOnClickListener {
                    createPDF()
                    dialog.dismiss()
                }
            }
            R.id.ivProductWithImage -> {
                ivProductWithImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_product_with_image_blue))
                ivProductWithoutImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_product_without_image_grey))
                // A fresh adapter over datumList replaces the current one, and the true flag
                // selects the image layout. Hiding trTable is what later steers the PDF export to
                // the with-image version.
                rvAdapterMyOrderDetails = RvAdapterMyOrderDetails(this, datumList, true)
                rvMyOrderDetails.setAdapter(rvAdapterMyOrderDetails)
                trTable.setVisibility(View.GONE)
            }
            R.id.ivProductWithoutImage -> {
                ivProductWithImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_product_with_image_grey))
                ivProductWithoutImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_product_without_image_blue))
                // The false flag selects the text-only layout. Showing trTable makes the PDF
                // export use the without-image table.
                rvAdapterMyOrderDetails = RvAdapterMyOrderDetails(this, datumList, false)
                rvMyOrderDetails.setAdapter(rvAdapterMyOrderDetails)
                trTable.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun createExcel() {
        try {
            try {
                // An AsyncTask instance can run only once, so a new one is built for each request.
                val task = AsyncTaskCreateXLS()
                task.execute()
            } catch (e: Exception) {
                println(e)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun createPDF() {
        try {
            try {
                val task = AsyncTaskCreatePDF()
                task.execute()
            } catch (e: Exception) {
                println(e)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the AsyncTask's background thread. It writes an A4 PDF section by section into an
     * intermediate file, turns that into the file that gets attached, and opens an email intent.
     */
    private fun generatePDFWithoutImage(dialog: ProgressDialog) {
        // The intermediate name appends the letters of without_page_no to the raw customer name.
        // For example, customer A. B gives A. Bwithoutpageno.pdf, while the attached file below
        // keeps only letters and becomes AB.pdf.
        val pdfFile = File(getExternalFilesDir("My Order"), "${customer.customerName}${"without_page_no".replace("[^a-zA-Z]+".toRegex(),"")}.pdf")
        val document = Document(PageSize.A4)
        try {
            PdfWriter.getInstance(document, FileOutputStream(pdfFile))
            document.open()
            // The company address comes from the database helper held by SplashScreenActivity, so
            // that helper must already exist.
            val companyAddress = SplashScreenActivity.dbHelper.SelectCompnayAddress()
            CustomPDFCreator.addHeading(document, companyAddress)
            // These five 2-point steps, plus the one in doInBackground, bring the bar to 12 before
            // the table builder runs. The builder is handed the dialog and progressValue.
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            CustomPDFCreator.addParagraph(document)
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            CustomPDFCreator.addLineSeparator(document)
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            CustomPDFCreator.addCustomerDetails(document, customer)
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            CustomPDFCreator.addParagraph(document)
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            CustomPDFCreator.addProductTableWithoutImage(document, datumList, dialog, progressValue, 0.0, 0f)
            CustomPDFCreator.addParagraph(document)
            CustomPDFCreator.addParagraph(document)
            // The document must be closed before the file is read back below, because closing
            // completes the PDF output.
            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // ACTION_SEND_MULTIPLE takes EXTRA_STREAM as a list of Uri, hence the single-item
        // ArrayList below.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "vnd.android.cursor.dir/email"
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Customer Order")
        intent.putExtra(Intent.EXTRA_TEXT, "Please find below the attached Order Details")
        try {
            val file = File(getExternalFilesDir("My Order"), "${customer.customerName.replace("[^a-zA-Z]+".toRegex(), "")}.pdf")
            // Reads the intermediate PDF and writes the file to attach. If this step, the Uri
            // lookup or startActivity throws, the exception is swallowed and no email screen
            // appears.
            CustomPDFCreator.manipulatePdf(pdfFile.path, file.path)
            val fileUri: Uri = Utils.getUri(this, file)
            val uris = ArrayList<Uri>()
            uris.add(fileUri)
            intent.putExtra(Intent.EXTRA_STREAM, uris as Serializable)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Follows the same flow as generatePDFWithoutImage, with three differences. It adds a
     * paragraph before the heading, has four progress steps here (10 in total before the table),
     * and uses the image table builder, which receives datumList with a non-null assertion.
     */
    private fun generatePDFWithImage(dialog: ProgressDialog) {
        val pdfFile = File(getExternalFilesDir("My Order"), "${customer.customerName}${"without_page_no".replace("[^a-zA-Z]+".toRegex(),"")}.pdf")
        val document = Document(PageSize.A4)
        try {
            PdfWriter.getInstance(document, FileOutputStream(pdfFile))
            document.open()
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            val companyAddress = SplashScreenActivity.dbHelper.SelectCompnayAddress()
            CustomPDFCreator.addParagraph(document)
            CustomPDFCreator.addHeading(document, companyAddress)
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            CustomPDFCreator.addLineSeparator(document)
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            CustomPDFCreator.addCustomerDetails(document, customer)
            CustomPDFCreator.addParagraph(document)
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            CustomPDFCreator.addProductTableWithImage(document, datumList!!, dialog, progressValue, 0.0, 0f)
            CustomPDFCreator.addParagraph(document)
            CustomPDFCreator.addParagraph(document)

            document.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "vnd.android.cursor.dir/email"
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Customer Order")
        intent.putExtra(Intent.EXTRA_TEXT, "Please find below the attached Order Details")
        try {
            val file = File(getExternalFilesDir("My Order"), "${customer.customerName.replace("[^a-zA-Z]+".toRegex(), "")}.pdf")
            CustomPDFCreator.manipulatePdf(pdfFile.path, file.path)
            val fileUri: Uri = Utils.getUri(this, file)
            val uris = ArrayList<Uri>()
            uris.add(fileUri)
            intent.putExtra(Intent.EXTRA_STREAM, uris as Serializable)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the order as an .xls workbook in the background, then opens an email intent with it
     * attached once the work finishes.
     */
    inner class AsyncTaskCreateXLS : AsyncTask<String?, Void?, Void?>() {
        lateinit var dialog: ProgressDialog
        /**
         * The same name is used by createExcelFile and by the File opened in onPostExecute, so
         * both refer to one file.
         */
        val fileName = "customer_order.xls"
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(this@MyOrderDetailsActivity)
            dialog.setTitle("Please wait ...")
            dialog.setMessage("Creating File...")
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog.progress = 0
            dialog.max = 100
            dialog.setCanceledOnTouchOutside(false)
            // Neither back nor outside taps close the dialog, so it stays up until onPostExecute
            // dismisses it.
            dialog.setCancelable(false)
            dialog.show()
        }

        override fun doInBackground(vararg urls: String?): Void? {
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            val workbook = HSSFWorkbook()
            val sheet = workbook.createSheet("sale_order")
            // Must run first, because the later CustomExcelCreator calls take no workbook or sheet
            // and rely on what this call receives.
            CustomExcelCreator.initialiseRequiredFieldsForExcel(applicationContext, workbook, sheet)
            CustomExcelCreator.addExcelHeading("SALE ORDER")
            CustomExcelCreator.addExcelCustomerDetails(customer)
            CustomExcelCreator.addExcelTable(datumList)
            CustomExcelCreator.addExcelSubTotal(customer)
            CustomExcelCreator.createExcelFile(fileName)
            return null
        }

        override fun onPostExecute(result: Void?) {
            dialog.dismiss()
            // Expects createExcelFile to have written fileName into the app's root external files
            // directory.
            val output = File(getExternalFilesDir(null), fileName)
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "vnd.android.cursor.dir/email"
            intent.type = "message/rfc822"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Customer Order")
            intent.putExtra(Intent.EXTRA_TEXT, "Please find below Customer Order")
            // onPostExecute runs on the main thread, so the intent is started directly, after the
            // progress dialog is gone.
            val fileUri: Uri = Utils.getUri(this@MyOrderDetailsActivity, output)
            val uris = ArrayList<Uri>()
            uris.add(fileUri)
            intent.putExtra(Intent.EXTRA_STREAM, uris as Serializable)
            startActivity(intent)
        }
    }

    /**
     * Chooses the PDF layout from the list's current view mode. The email intent is started from
     * within the background work, so onPostExecute only closes the progress dialog.
     */
    inner class AsyncTaskCreatePDF : AsyncTask<String?, Void?, Void?>() {
        lateinit var dialog: ProgressDialog
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(this@MyOrderDetailsActivity)
            dialog.setTitle("Please wait ...")
            dialog.setMessage("Creating File...")
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            dialog.progress = 0
            dialog.max = 100
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
        }

        override fun doInBackground(vararg urls: String?): Void? {
            // Progress updates go through runOnUiThread because doInBackground runs off the main
            // thread.
            runOnUiThread { dialog.incrementProgressBy(progressValue + 2) }
            // Runs before either generator, which both follow it with CustomPDFCreator calls.
            CustomPDFCreator.initialiseRequiredFieldsForPDF(applicationContext)
            // The table header row is only shown while the list is in "without image" mode
            if (trTable.getVisibility() == View.VISIBLE) {
                generatePDFWithoutImage(dialog)
            } else {
                generatePDFWithImage(dialog)
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            dialog.dismiss()
        }
    }
}
