/*
 * Shows one saved expense, passed in as a serialized DataItem, and lets the user edit or delete it
 * through the web service. onCreate binds the views, reads the extras and calls handleEvents,
 * which fills the fields read-only, shows the saved bill images and requests the expense types for
 * the spinner. Edit and delete controls appear only for status "1". Tapping edit unlocks the
 * fields, makes saved images removable and allows extra bill rows; each row is filled by the crop
 * screen and by on-device text recognition, which guesses the row's amount. The rows feed
 * bill_image_uris and the running total, while removed_image collects deleted server images, and
 * the multipart update request sends both.
 */
package com.elnolor.expense.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.github.clans.fab.FloatingActionButton
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.elnolor.R
import com.elnolor.expense.models.expense_type.ExpenseTypeResponse
import com.elnolor.expense.models.trip_expense.DataItem
import com.elnolor.expense.models.trip_expense.Images
import com.elnolor.expense.models.update_expense.UpdateExpenseResponse
import com.elnolor.utility.AppContants
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface

import java.io.File
import java.io.Serializable

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also acts as the click listener for the edit text, the update button, the add-more button and
 * the header delete icon.
 */
class ViewExpenseActivity : WesternExpenseBaseActivity(), View.OnClickListener {

    lateinit var spExpenseType: Spinner
    lateinit var etExpenseAmount: EditText
    lateinit var etRemarks: EditText
    lateinit var etVehicleNo: EditText
    lateinit var cbIncludeVat: CheckBox
    lateinit var tvEdit: TextView
    lateinit var btnUpdate: Button
    lateinit var llBillImage: LinearLayout
    lateinit var llVehicleNo: LinearLayout
    /**
     * Filled from the intent extras in onCreate and read by nearly every method; its amount is the
     * base that new bill rows are added to.
     */
    lateinit var dataItem: DataItem

    lateinit var fabAddMore: FloatingActionButton
    /**
     * Holds the bill rows added while editing; new rows go in at index 0, so child 0 is always the
     * most recently added row, which onActivityResult relies on.
     */
    lateinit var llAddMoreParent: LinearLayout

    /**
     * Ids of the expense type chosen in the spinner; 0 means no type is chosen, and the update
     * check in onClick refuses to proceed while selectedGroupId is 0.
     */
    var selectedGroupId = 0
    var selectedExpenseId = 0

    /**
     * Set when the chosen expense type has vehicleIndication "1"; the update then requires a
     * vehicle number.
     */
    var vehicleNoRequired = false
    var imageBaseUrl: String = ""

    val MY_CAMERA_PERMISSION_CODE = 100
    /**
     * URIs of the cropped images in the added rows, rebuilt from the rows by
     * getTotalAndImageUrisFromAllLayouts and uploaded by postUpdateExpense.
     */
    internal var bill_image_uris: ArrayList<Uri>? = ArrayList()
    /**
     * Saved server images the user removed while editing, sent as a JSON array with the update;
     * entries are only ever added, never taken out.
     */
    internal var removed_image: ArrayList<Images>? = ArrayList()

    /**
     * On-device recognizer used in onActivityResult to read amounts from cropped bill photos.
     */
    val firebaseVisionTextDetector: FirebaseVisionTextRecognizer = FirebaseVision.getInstance().onDeviceTextRecognizer

    /**
     * initViews must run first because handleEvents and everything after it use the lateinit
     * views. Any exception during setup, such as a missing or wrongly typed extra, ends in a toast
     * instead of a crash and leaves the screen partly filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_expense)
        try {
            initViews()
            intent.extras?.let {
                dataItem = it.getSerializable(AppContants.mExpense) as DataItem
                imageBaseUrl = it[AppContants.mImageBaseURL] as String
            }
            handleEvents()
        } catch (e: Exception) {
            Utils.toast(applicationContext, e.localizedMessage)
        }

    }

    /**
     * Puts the screen into read-only view mode from dataItem and then, if online, starts the
     * request that fills the expense-type spinner.
     */
    private fun handleEvents() {
        tvEdit.setOnClickListener(this)
        btnUpdate.setOnClickListener(this)
        fabAddMore.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener(this)

        val view = findViewById<View>(R.id.llParent)
        setupUI(view)

        setUpHeader()
        findViewById<TextView>(R.id.tvHeading).text = "Expense"
        // The header add icon is reused as a delete button.
        findViewById<ImageView>(R.id.ivAdd).setImageDrawable(resources.getDrawable(R.drawable.ic_delete))

        // Only expenses with status "1" can be edited or deleted; any other status keeps the
        // screen read-only.
        if (dataItem.expenseStatus == "1") {
            tvEdit.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivAdd).visibility = View.VISIBLE
        } else {
            tvEdit.visibility = View.GONE
            findViewById<ImageView>(R.id.ivAdd).visibility = View.GONE
        }

        addImageToView(dataItem.image, false)

        val df = ExpenseHomeActivity.df
        // The stored amount string is parsed to a float and reformatted with the shared df
        // formatter; a non-numeric amount throws here and is caught in onCreate.
        etExpenseAmount.setText(df.format(dataItem.amount.toFloat()).toString())
        etVehicleNo.setText(dataItem.vehicleNo)
        etRemarks.setText(dataItem.remarks)
        if (dataItem.vatIndication == "1")
            cbIncludeVat.isChecked = true
        else
            cbIncludeVat.isChecked = false

        // The VAT box shows the stored flag but cannot be toggled until edit mode.
        cbIncludeVat.isClickable = false

        // The vehicle row is shown only when the expense has a vehicle number; the spinner's
        // selection listener can change this later.
        if (dataItem.vehicleNo.isEmpty()) {
            llVehicleNo.visibility = View.GONE
        } else {
            llVehicleNo.visibility = View.VISIBLE
        }

        if (Utils.isInternetOn(applicationContext)) {
            // The response arrives after the fields above are set, so the chosen type's vehicle
            // rule may then overwrite the vehicle field.
            postExpenseType(dataItem.expenseType, dataItem.remarks)
        }

    }

    /**
     * Rebuilds the strip of saved bill images; with editable true each image gets a remove button.
     * Views are inserted at index 0, so the last image appears first. With three images, image 0
     * ends at strip position 2, which matches the position size - 1 - i passed to
     * ViewImageActivity.
     */
    private fun addImageToView(


        image: List<Images>,
        editable: Boolean
    ) {
        // Clearing first lets the edit click rebuild the strip with remove buttons instead of
        // adding duplicates.
        llBillImage.removeAllViews()
        (0..image.size - 1).forEach { i: Int ->
            val inflater = this@ViewExpenseActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.bill_image_single, null)

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

            val ivBill: ImageView = view.findViewById(R.id.ivBillImage)
            var ivRemove: ImageView = view.findViewById(R.id.ivRemove)
            // The full URL is kept in the tag and read back below for Glide.
            ivBill.tag = imageBaseUrl + "/" + dataItem.image.get(i).name
            ivBill.setOnClickListener {
                val intent = Intent(applicationContext, ViewImageActivity::class.java)
                intent.putExtra(AppContants.mExpense, dataItem as Serializable)
                intent.putExtra(AppContants.mImageBaseURL, imageBaseUrl)
                intent.putExtra(AppContants.mCurrentImagePosition, dataItem.image.size - 1 - i)
                startActivity(intent)

            }
            if (editable) {
                ivRemove.visibility = View.VISIBLE
                // Removing only hides the view and records the image's id and name; the server
                // deletes the image only when the update is sent.
                ivRemove.setOnClickListener {
                    var image = Images()
                    image.image_id = dataItem.image.get(i).image_id
                    image.name = dataItem.image.get(i).name
                    removed_image?.add(image)
                    view.visibility = View.GONE

                }
            } else {
                ivRemove.visibility = View.GONE
            }

            // Loaded at a fixed size of 100 by 200, fitted inside, with a placeholder shown while
            // loading.
            Glide.with(applicationContext)
                .load(ivBill.tag.toString())
                .override(100, 200)
                .fitCenter()
                .placeholder(R.drawable.loading_text)
                .into(ivBill)
            layoutParams.setMargins(5, 5, 5, 5)
            llBillImage.addView(view, 0, layoutParams)
        }
    }

    /**
     * Any result for the camera request code continues to onAddField; grantResults is not read
     * here.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_CAMERA_PERMISSION_CODE)
            onAddField()
    }

    /**
     * Adds an empty bill row at the top of llAddMoreParent and opens the crop screen, whose result
     * fills that row.
     */
    fun onAddField() {
        // Allows at most five bills, counting saved images still kept plus added rows. Example: 3
        // saved, 1 removed and 2 added rows give 2 + 2 = 4, so one more row is allowed, making
        // five.
        if ((dataItem.image.size - removed_image!!.size) + llAddMoreParent.childCount < 5) {
            val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView: View = inflater.inflate(R.layout.add_more_expense, null)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(10, 5, 10, 5)
            llAddMoreParent.addView(rowView, 0, layoutParams)
            val etCurrentAmount = rowView.findViewById(R.id.etExpenseAmountSingle) as EditText
            val btnAmountClear = rowView.findViewById(R.id.btnClear) as Button
            btnAmountClear.setOnClickListener {
                etCurrentAmount.setText("")
            }
            // Every amount change recalculates the total and the upload list, including the amount
            // written by text recognition.
            etCurrentAmount.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    getTotalAndImageUrisFromAllLayouts()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            // The row is added before cropping starts; if cropping returns no data,
            // onActivityResult removes row 0 again.
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this@ViewExpenseActivity)
        } else {
            Utils.toast(applicationContext, "Maximum Allowed Expense Reached")
        }
    }

    /**
     * Recomputes the amount field and bill_image_uris from scratch over all added rows, starting
     * from the saved amount, so any manual edit to the amount field is overwritten.
     */
    private fun getTotalAndImageUrisFromAllLayouts() {
        bill_image_uris = ArrayList()
        var parentChildCount = llAddMoreParent.childCount
        var currentTotal = dataItem.amount.toFloat()

        for (i in 0..parentChildCount - 1) {
            val vi = llAddMoreParent.getChildAt(i)
            try {
                // If a row's amount is blank or not a number, toFloat throws before the add below,
                // so that row contributes neither amount nor image. Example: a saved 100 with rows
                // "20.5" and "" gives 120.5 and one URI.
                currentTotal += vi.findViewById<EditText>(R.id.etExpenseAmountSingle).text.toString().toFloat()
                bill_image_uris?.add(Uri.parse(vi.findViewById<ImageView>(R.id.ivBillImageSingle).tag.toString()))
            } catch (e: Exception) {

            }
        }
        // The total is written unformatted, unlike the df formatting used for the saved amount.
        etExpenseAmount.setText(currentTotal.toString())

    }

    /**
     * Removes the bill row containing the clicked view, taken as three parent levels up, so the
     * row layout must keep the clicked view at that depth; then recalculates.
     */
    fun onDelete(v: View) {
        llAddMoreParent.removeView(v.getParent().getParent().getParent() as View)
        getTotalAndImageUrisFromAllLayouts()
    }

    override fun onClick(v: View?) {
        // The base class sees every click before the cases below.
        super.onClick(v)
        when (v?.getId()) {
            // Edit mode unlocks the fields, shows the add-more controls and rebuilds the saved
            // images with remove buttons.
            R.id.tvEdit -> {
                btnUpdate.visibility = View.VISIBLE
                spExpenseType.isEnabled = true
                etRemarks.isEnabled = true
                etExpenseAmount.isEnabled = true
                etVehicleNo.isEnabled = true
                cbIncludeVat.isClickable = true
                fabAddMore.visibility = View.VISIBLE
                llAddMoreParent.visibility = View.VISIBLE

                addImageToView(dataItem.image, true)
            }
            R.id.btnUpdate -> if (Utils.isInternetOn(applicationContext)) {
                // Checks run in this order and stop at the first failure: at least one bill image
                // is kept or added, an expense type is chosen, the amount passes validateEditText
                // and is not exactly the text "0", remarks are present, and a vehicle number
                // exists when the type needs one.
                if ((((dataItem.image.size -
                            removed_image!!.size))) +
                    bill_image_uris!!.size > 0) {
                    if (selectedGroupId != 0) {
                        if (Utils.validateEditText(etExpenseAmount, applicationContext)) {
                            if (etExpenseAmount.text.toString() != "0") {
                                if (etRemarks.text.toString().isNotEmpty()) {
                                    if (vehicleNoRequired) {
                                        if (etVehicleNo.text.toString().isNotEmpty()) {
                                            // The entered vehicle number is saved as the default
                                            // that the spinner listener pre-fills for vehicle
                                            // expenses.
                                            getSharedPreferences(
                                                "com.westernsale",
                                                Context.MODE_PRIVATE)
                                                .edit()
                                                .putString("vehicle_no", etVehicleNo.text.toString())
                                                .apply()
                                            postUpdateExpense()
                                        } else
                                            Utils.toast(applicationContext, "Please Enter Vehicle No")
                                    } else {
                                        postUpdateExpense()
                                    }
                                } else
                                    Utils.toast(applicationContext, "Please Select Remarks")
                            } else {
                                Utils.toast(applicationContext, "Please Select Remarks")
                            }
                        }
                    } else {
                        Utils.toast(applicationContext, "Please select Expense Type")
                    }
                } else {
                    Utils.toast(applicationContext, "Please add atleast one Bill Image to Proceed")
                }
            }
            R.id.ivAdd -> {
                showDeleteDialog()
            }
            // On Android 6.0 and later the camera permission is requested at runtime first, and
            // onRequestPermissionsResult continues from there.
            R.id.fabAddMore -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), MY_CAMERA_PERMISSION_CODE)
                } else {
                    onAddField()
                }
            } else {
                onAddField()
            }
        }
    }

    /**
     * Confirmation that cannot be dismissed by tapping outside; only Yes sends the delete request.
     */
    private fun showDeleteDialog() {
        val alertDialog = AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert)
        alertDialog.setTitle("Alert")
        alertDialog.setMessage("Are you sure to delete Expense")
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
        alertDialog.setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()
            postDeleteExpense()
        }

        alertDialog.setNegativeButton("Cancel") { dialog, which ->
            dialog.dismiss()

        }
        val alert = alertDialog.create()
        alert.setCancelable(false)
        alert.show()
    }

    /**
     * Sends the expense id to the delete endpoint. A true status shows a success dialog whose Ok
     * leaves the screen; otherwise the server or HTTP message is toasted.
     */
    private fun postDeleteExpense() {
        showProgress()
        val apiService: ApiInterface = ApiClient.getClient2(applicationContext)
            .create(ApiInterface::class.java)
        var data = HashMap<String, String>()
        data["id"] = dataItem.id
        val call: Call<UpdateExpenseResponse> = apiService.postDeleteExpense(data)

        call.enqueue(object : Callback<UpdateExpenseResponse> {
            override fun onResponse(
                call: Call<UpdateExpenseResponse>,
                response: Response<UpdateExpenseResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    if (response.body()?.isStatus!!) {
                        val alertDialog = AlertDialog.Builder(
                            this@ViewExpenseActivity,
                            R.style.Theme_AppCompat_Dialog_Alert)
                        alertDialog.setTitle("Success")
                        alertDialog.setMessage("Expense Deleted Successfully")
                        alertDialog.setIcon(android.R.drawable.ic_menu_upload)
                        alertDialog.setCancelable(false)

                        alertDialog.setPositiveButton("Ok") { dialog, which ->
                            dialog.dismiss()
                            onBackPressed()
                        }
                        val alert = alertDialog.create()
                        alert.setCancelable(false)
                        alert.show()
                    } else {
                        Utils.toast(applicationContext, response.body()?.message)

                    }
                } else {
                    Utils.toast(applicationContext, response.message())
                }
            }

            override fun onFailure(call: Call<UpdateExpenseResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }

    /**
     * Builds the multipart update: one image[] part per added bill URI, text parts for the edited
     * fields, and a JSON list of removed images.
     */
    private fun postUpdateExpense() {
        showProgress()
        val apiService: ApiInterface = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
        val partArray = Array(bill_image_uris!!.size, { i: Int ->
            Log.d("SSSSS",
                "requestUploadSurvey: survey image " + i + "  " + bill_image_uris!!.get(i)?.path)
            // Each URI's path is read as a local file path.
            val file = File(bill_image_uris!!.get(i).path!!)
            val requestBody = RequestBody.create(MediaType.parse("image/*"), file)
            MultipartBody.Part.createFormData("image[]",
                file.name, requestBody)
        })
        // The user id comes from the same preferences file that stores the default vehicle number;
        // an absent value gives an empty string.
        val userId = RequestBody.create(MediaType.parse("text/plain"),
            getSharedPreferences("com.westernsale",
                Context.MODE_PRIVATE).getString("user_id", "").toString())
        val tripId = RequestBody.create(MediaType.parse("text/plain"), dataItem.trip_type)
        val expenseType = RequestBody.create(MediaType.parse("text/plain"), selectedExpenseId.toString())
        val expenseDate = RequestBody.create(MediaType.parse("text/plain"), dataItem.expenseDate)
        val amount = RequestBody.create(MediaType.parse("text/plain"), etExpenseAmount.text.toString())
        val remark = RequestBody.create(MediaType.parse("text/plain"), etRemarks.text.toString())
        val vehicleNo = RequestBody.create(MediaType.parse("text/plain"), etVehicleNo.text.toString())
        // The checkbox state is sent as "1" or "0", the same values handleEvents reads from
        // vatIndication.
        val vatIndicator: RequestBody

        if (cbIncludeVat.isChecked) {
            vatIndicator = RequestBody.create(MediaType.parse("text/plain"), "1")
        } else {
            vatIndicator = RequestBody.create(MediaType.parse("text/plain"), "0")
        }
        val gropupId = RequestBody.create(MediaType.parse("text/plain"), selectedGroupId.toString())
        val id = RequestBody.create(MediaType.parse("text/plain"), dataItem.id)
        // Removed images become a JSON array with one object per entry, each holding id and name
        // keys, in removal order.
        val removedImage = JSONArray()
        for (i in 0..removed_image!!.size - 1) {
            var imageObject = JSONObject()
            imageObject.put("id", removed_image!!.get(i).image_id)
            imageObject.put("name", removed_image!!.get(i).name)
            removedImage.put(imageObject)
        }
        val del_image = RequestBody.create(MediaType.parse("text/plain"), removedImage.toString())

        // Arguments are positional, so their order must follow the parameter list of
        // ApiInterface.postUpdateExpense.
        val call: Call<UpdateExpenseResponse> = apiService.postUpdateExpense(partArray,
            userId, tripId, expenseType, expenseDate, amount, remark, vehicleNo,
            vatIndicator, gropupId, id, del_image)

        call.enqueue(object : Callback<UpdateExpenseResponse> {
            override fun onResponse(call: Call<UpdateExpenseResponse>,
                                    response: Response<UpdateExpenseResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    // A true and a false status both end in a dialog whose Ok leaves the screen;
                    // only HTTP errors and network failures keep the user here with a toast.
                    if (response.body()?.isStatus!!) {
                        val alertDialog = AlertDialog.Builder(
                            this@ViewExpenseActivity,
                            R.style.Theme_AppCompat_Dialog_Alert)
                        alertDialog.setTitle("Success")
                        alertDialog.setMessage("Expense Updated Successfully")
                        alertDialog.setIcon(android.R.drawable.ic_menu_upload)
                        alertDialog.setCancelable(false)

                        alertDialog.setPositiveButton("Ok") { dialog, which ->
                            dialog.dismiss()
                            onBackPressed()
                        }
                        val alert = alertDialog.create()
                        alert.setCancelable(false)
                        alert.show()
                    } else {

                        val alertDialog = AlertDialog.Builder(
                            this@ViewExpenseActivity,
                            R.style.Theme_AppCompat_Dialog_Alert)
                        alertDialog.setTitle("Failed")
                        alertDialog.setMessage(response.body()!!.message)
                        alertDialog.setIcon(android.R.drawable.ic_dialog_alert)
                        alertDialog.setCancelable(false)

                        alertDialog.setPositiveButton("Ok") { dialog, which ->
                            dialog.dismiss()
                            onBackPressed()
                        }
                        val alert = alertDialog.create()
                        alert.setCancelable(false)
                        alert.show()

                    }
                } else {
                    Utils.toast(applicationContext, response.message())
                }
            }

            override fun onFailure(call: Call<UpdateExpenseResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }

    /**
     * Lists the expense types for this expense's category; on success the spinner is filled and
     * the saved type is preselected.
     */
    private fun postExpenseType(expenseType: String, remarks: String) {
        showProgress()
        val apiService: ApiInterface = ApiClient.getClient2(applicationContext)
            .create(ApiInterface::class.java)
        var data = HashMap<String, String>()
        data["expense_category"] = dataItem.expenseCategory
        val call: Call<ExpenseTypeResponse> = apiService.postListExpenseType(data)

        call.enqueue(object : Callback<ExpenseTypeResponse> {
            override fun onResponse(
                call: Call<ExpenseTypeResponse>,
                response: Response<ExpenseTypeResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    if (response.body()?.isStatus!!) {
                        addItemsOnExpenseTypeSpinner(response.body()!!.data, expenseType, remarks)
                    } else {
                        Utils.toast(applicationContext, response.body()?.message)

                    }
                } else {
                    Utils.toast(applicationContext, response.message())
                }
            }

            override fun onFailure(call: Call<ExpenseTypeResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })
    }

    /**
     * Fills the spinner with a leading "Select" entry and puts the spinner and remarks back into
     * read-only view mode.
     */
    private fun addItemsOnExpenseTypeSpinner(
        data: List<com.elnolor.expense.models.expense_type.DataItem>,
        currentExpenseType: String,
        currentRemarks: String

    ) {
        spExpenseType.isEnabled = false
        etRemarks.isEnabled = false
        val list: MutableList<String> = ArrayList()
        var selected = 0
        for (i in 0..data.size - 1) {
            list.add(data.get(i).expenseType)
            if (data.get(i).expenseType == currentExpenseType) {
                // i + 1 accounts for "Select", which is inserted at index 0 after the loop.
                // Example: types Fuel and Toll with current Toll give the list Select, Fuel, Toll
                // and selection 2. No match leaves 0, and with duplicate names the last match
                // wins.
                selected = i + 1
            }
        }
        list.add(0, "Select")
        val dataAdapter = ArrayAdapter<String>(this@ViewExpenseActivity, android.R.layout.simple_spinner_item, list)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spExpenseType.adapter = dataAdapter
        spExpenseType.setSelection(selected)
        spExpenseType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>,
                                        view: View?,
                                        position: Int,
                                        id: Long) {
                // Names are compared ignoring case, and the first matching type supplies both ids,
                // parsed as numbers from its strings.
                if (!parent.getItemAtPosition(position).toString()
                        .equals("Select", true)) {
                    for (vo in data) {
                        if (parent.getItemAtPosition(position).toString()
                                .equals(vo.expenseType, true)) {
                            selectedGroupId = vo.groupId.toInt()
                            selectedExpenseId = vo.id.toInt()
                            if (vo.vehicleIndication == "1") {
                                // Only an empty field is pre-filled, using the vehicle number
                                // saved on the last update.
                                if (etVehicleNo.text.toString().isEmpty())
                                    etVehicleNo.setText(getSharedPreferences("com.westernsale",
                                        Context.MODE_PRIVATE).getString("vehicle_no", ""))
                                llVehicleNo.visibility = View.VISIBLE
                                vehicleNoRequired = true

                            } else {
                                // Types without vehicle use clear the field, so the update then
                                // sends an empty vehicle number.
                                llVehicleNo.visibility = View.GONE
                                etVehicleNo.setText("")
                                vehicleNoRequired = false
                            }
                            break
                        }
                    }
                } else {
                    // Choosing "Select" resets the ids so the update is refused; the vehicle
                    // requirement stays as it was.
                    selectedGroupId = 0
                    selectedExpenseId = 0
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    /**
     * Handles the crop result for the bill row most recently added, at index 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // No data means cropping ended without a result, so the empty row added by onAddField
            // is removed and the totals are redone.
            if (data == null) {
                llAddMoreParent.removeView(llAddMoreParent.getChildAt(0))
                getTotalAndImageUrisFromAllLayouts()
                return
            }

            val result: CropImage.ActivityResult = CropImage.getActivityResult(data)
            // Any other result code with data leaves the row in place without an image.
            if (resultCode == RESULT_OK) {
                val resultUri = result.uri
                val bitmap = com.elnolor.Utils.loadBitmap(resultUri.toString())
                var parentChildCount = llAddMoreParent.childCount
                if (parentChildCount > 0) {
                    // new rows are added at index 0
                    val vi = llAddMoreParent.getChildAt(0)
                    // Shows the bitmap in the row and stores the URI in its tag, where
                    // getTotalAndImageUrisFromAllLayouts reads it for upload.
                    try {
                        val ivImage = vi.findViewById<ImageView>(R.id.ivBillImageSingle)
                        ivImage.setImageBitmap(bitmap)
                        ivImage.tag = resultUri
                    } catch (e: Exception) {

                    }
                    // Recognition runs asynchronously; its success callback writes the guessed
                    // amount into the same row, which fires that row's watcher and updates the
                    // total.
                    val firebaseVisionImage = FirebaseVisionImage.fromBitmap(bitmap)
                    firebaseVisionTextDetector.processImage(firebaseVisionImage)
                        .addOnSuccessListener { firebaseVisionText ->
                            Log.e("TAGGGGGGG", firebaseVisionText.text)
                            // Task completed successfully
                            val list = ArrayList<Float>()
                            // Collects every space-separated token containing a dot that parses as
                            // a number. Example: the lines "TOTAL 45.50" and "VAT 2.25" give 45.5
                            // and 2.25. Tokens such as "12,50", "1.2.3" or "TOTAL:45.50" are
                            // skipped.
                            val parts = firebaseVisionText.text.split("\n")
                            for (i in parts.indices) {
                                val innerParts = parts[i].split(" ")
                                for (j in innerParts.indices) {
                                    try {
                                        if (innerParts[j].contains(".")) {
                                            val number = innerParts[j].toFloat()
                                            list.add(innerParts[j].toFloat())
                                        }
                                    } catch (e: Exception) {

                                    }
                                }
                            }
                            // The largest value wins; starting at 0 means negative values never
                            // win, and no usable token leaves the amount at 0.
                            var maxNo = 0.0
                            for (i in list.indices) {
                                if (maxNo < list.get(i)) {
                                    maxNo = list.get(i).toDouble()
                                }
                                Log.e("TAGGGGGGG", list.get(i).toString())
                            }
                            vi.findViewById<EditText>(R.id.etExpenseAmountSingle)
                                .setText(ExpenseHomeActivity.df.format(maxNo).toString())

                        }
                        .addOnFailureListener { e ->
                            Toast.makeText(applicationContext, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show()
                        }

                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the user is told, and the crop screen opens again with rotation
                // disabled and vertical flip enabled, while the row at index 0 stays waiting for
                // its result.
                val error = result.error
                Utils.toast(applicationContext, "Sorry...Please try again. Error Code: " + error.localizedMessage)
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setAllowRotation(false)
                    .setFlipVertically(true).start(this@ViewExpenseActivity)
            }
        }

    }


    /**
     * Binds every lateinit view field; it must run before any other method touches them.
     */
    private fun initViews() {
        spExpenseType = findViewById(R.id.spExpenseType)
        etExpenseAmount = findViewById(R.id.etExpenseAmount)
        etRemarks = findViewById(R.id.etRemarks)
        llBillImage = findViewById(R.id.llBillImage)
        etVehicleNo = findViewById(R.id.etVehicleNo)
        cbIncludeVat = findViewById(R.id.cbIncludeVAT)
        llVehicleNo = findViewById(R.id.llVehicleNo)
        tvEdit = findViewById(R.id.tvEdit)
        btnUpdate = findViewById(R.id.btnUpdate)
        fabAddMore = findViewById(R.id.fabAddMore)
        llAddMoreParent = findViewById(R.id.llAddMoreParent)
    }
}
