/*
 * Lets the user record an expense: a spinner of expense types is filled from the server, and each
 * bill row added with the floating button opens an image crop screen. The cropped image is run
 * through on-device text recognition, which can pick the expense type and fills the row's amount
 * with the largest decimal number it finds. Rows are summed into the total field, and their image
 * URIs are gathered into bill_image_uris. On submit the form is checked and posted as a multipart
 * request. The spinner listener, the crop result handler and the row watchers share the selected
 * ids, the vehicle flag and the URI list, and every crop result is applied to the first child row.
 */
package com.elnolor.expense.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.github.clans.fab.FloatingActionButton
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.elnolor.R
import com.elnolor.expense.models.add_expense.AddExpenseResponse
import com.elnolor.expense.models.expense_type.DataItem
import com.elnolor.expense.models.expense_type.ExpenseTypeResponse
import com.elnolor.utility.AppContants
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener, so onClick handles both the submit button and the add-row
 * button.
 */
class AddExpenseActivity : WesternExpenseBaseActivity(), View.OnClickListener {
    lateinit var spExpenseType: Spinner
    lateinit var etRemarks: EditText
    lateinit var btnSubmit: Button
    lateinit var llAddMoreParent: LinearLayout
    lateinit var etTotalAmount: EditText
    /**
     * Stays 0 until a real expense type is picked in the spinner; onClick refuses to submit while
     * it is 0, and choosing "Select" again resets it.
     */
    var selectedGroupId: Int = 0
    var selectedExpenseId: Int = 0

    lateinit var llVehicleNo: LinearLayout
    lateinit var etVehicleNo: EditText
    lateinit var cbIncludeVAT: CheckBox

    lateinit var fabAddMore: FloatingActionButton
    /**
     * Set by the spinner listener when the chosen type's vehicleIndication is "1"; submit then
     * requires a vehicle number and saves it to preferences.
     */
    var vehicleNoRequired: Boolean = false
    /**
     * Created once with the activity and reused for every cropped bill image.
     */
    val firebaseVisionTextDetector: FirebaseVisionTextRecognizer = FirebaseVision.getInstance().onDeviceTextRecognizer
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    val MY_CAMERA_PERMISSION_CODE = 100
    val CAMERA_REQUEST = 101

    /**
     * Empty when no trip extra was passed. It then selects expense_category "1" in postExpenseType
     * and a trip value of "0" in postAddExpense.
     */
    var tripId = ""
    /**
     * Rebuilt from scratch by getTotalAndImageUrisFromAllLayouts on every amount change, row
     * removal or cancelled crop. postAddExpense reads it to build the image parts.
     */
    internal var bill_image_uris: ArrayList<Uri>? = ArrayList<Uri>()
    /**
     * Holds the server list in spinner order, shifted by one: item i appears at spinner position i
     * + 1 because "Select" sits at position 0.
     */
    var expenseTypeList = ArrayList<DataItem>()

    /**
     * initViews must run before handleEvents, because handleEvents and the later callbacks use the
     * lateinit views. Any exception during setup is shown as a toast instead of being rethrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_expense)
        try {
            initViews()

            // The extra is cast to String, so a trip id passed as another type throws here and
            // ends up in the toast below.
            if (intent.extras?.get(AppContants.mTripId) != null) {
                tripId = intent.extras?.get(AppContants.mTripId) as String
            }

            handleEvents()

        } catch (ex: Exception) {
            Utils.toast(applicationContext, ex.localizedMessage)
        }

    }

    /**
     * Wires the listeners, loads the expense types and then adds the first bill row. On newer
     * devices that row is added only after camera permission is already held or the permission
     * dialog returns.
     */
    private fun handleEvents() {
        fabAddMore.setOnClickListener(this)
        setupUI(findViewById(R.id.llParent))
        setUpHeader()

        // Without a connection the types are not requested, so the spinner stays empty and
        // selectedGroupId stays 0, which blocks submit.
        if (Utils.isInternetOn(applicationContext)) {
            postExpenseType()
        }
        btnSubmit.setOnClickListener(this)

        // Runtime permission checks exist only from API 23. Older devices add the first row at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), MY_CAMERA_PERMISSION_CODE)
            } else {
                onAddField()
            }
        } else
            onAddField()
    }


    /**
     * Requests the expense types for this context and country. It shows progress until the
     * asynchronous callback dismisses it on success or failure.
     */
    private fun postExpenseType() {
        showProgress()

        val apiService = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)
        val param = HashMap<String, String>()
        // For example, opening the screen without a trip id requests category "1", and opening it
        // with trip "57" requests category "2".
        if (tripId.isEmpty()) {
            param["expense_category"] = "1"
        } else {
            param["expense_category"] = "2"
        }
        // Reads from the same preference file that submit later uses for user_id and vehicle_no; a
        // missing countryId is sent as an empty string.
        param["country_id"] = getSharedPreferences("com.westernsale", 0).getString("countryId", "").toString()
        val call = apiService.postListExpenseType(param)
        call.enqueue(object : Callback<ExpenseTypeResponse> {
            override fun onResponse(call: Call<ExpenseTypeResponse>, response: Response<ExpenseTypeResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    // A successful HTTP reply whose status is false is shown as the server's
                    // message, and the spinner is left unfilled.
                    if (response.body()?.isStatus!!) {
                        addItemsOnExpenseTypeSpinner(response.body()!!.data)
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
     * Builds the spinner entries from the type names with "Select" placed first. The item listener
     * maps a chosen name back to its DataItem to set the ids, the vehicle field and the VAT box.
     */
    private fun addItemsOnExpenseTypeSpinner(data: List<DataItem>) {
        expenseTypeList = data as ArrayList<DataItem>

        val listItems = ArrayList<String?>()

        for (item in data) {
            listItems.add(item.expenseType)
        }

        listItems.add(0, "Select")

        val adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                listItems
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spExpenseType.adapter = adapter
        spExpenseType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Matching is by display name, ignoring case, and the first matching item wins.
                // With types "Fuel" and "Parking", choosing position 2 ("Parking") sets the ids
                // from the Parking item.
                if (!parent.getItemAtPosition(position).toString().equals("Select", ignoreCase = true)) {
                    for (item in data) {
                        if (parent.getItemAtPosition(position).toString().equals(
                                item.expenseType,
                                ignoreCase = true
                            )
                        ) {
                            selectedGroupId = item.groupId.toInt()
                            selectedExpenseId = item.id.toInt()

                            // The vehicle field is prefilled with the number saved by the last
                            // submit that needed one, so a repeat entry needs no retyping.
                            if (item.vehicleIndication == "1") {
                                etVehicleNo.setText(
                                    getSharedPreferences(
                                        "com.westernsale",
                                        Context.MODE_PRIVATE
                                    ).getString("vehicle_no", "")
                                )

                                llVehicleNo.visibility = View.VISIBLE
                                vehicleNoRequired = true
                            } else {
                                llVehicleNo.visibility = View.GONE
                                etVehicleNo.setText("")
                                vehicleNoRequired = false
                            }

                            // Sets the VAT box from the chosen type's default; the user can still
                            // change it before submit.
                            if (item.vat_indication == "1") {
                                cbIncludeVAT.isChecked = true
                            } else {
                                cbIncludeVAT.isChecked = false
                            }

                            break
                        }
                    }
                }else{
                    // Only the ids are cleared here; the vehicle row and vehicleNoRequired keep
                    // the state of the previously chosen type.
                    selectedGroupId = 0
                    selectedExpenseId = 0
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }

        }


    }

    private fun initViews() {
        spExpenseType = findViewById(R.id.spExpenseType)
        etRemarks = findViewById(R.id.etRemarks)
        btnSubmit = findViewById(R.id.btnSubmit)
        llAddMoreParent = findViewById(R.id.llAddMoreParent)
        fabAddMore = findViewById(R.id.fabAddMore)
        etTotalAmount = findViewById(R.id.etTotalAmount)
        llVehicleNo = findViewById(R.id.llVehicleNo)
        etVehicleNo = findViewById(R.id.etVehicleNo)
        cbIncludeVAT = findViewById(R.id.cbIncludeVAT)
    }

    /**
     * The first row is added whatever the grant result, so the crop screen opens even if camera
     * access was refused.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_CAMERA_PERMISSION_CODE) {
            onAddField()
        }
    }


    /**
     * Handles the result of the crop screen started by onAddField or by the retry below; only
     * request code 203 is processed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 203) {
            // No data means the crop was left without a result, so the row just inserted at index
            // 0 is removed and the totals are recomputed.
            if (data == null) {
                llAddMoreParent.removeView(llAddMoreParent.getChildAt(0))
                getTotalAndImageUrisFromAllLayouts()
                return
            }
            val result = CropImage.getActivityResult(data)
            // On success the bitmap is shown in row 0 and the crop URI is stored as the image
            // view's tag, which getTotalAndImageUrisFromAllLayouts later reads back.
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                val myBitmap = com.elnolor.Utils.loadBitmap(resultUri.toString())
                if (llAddMoreParent.childCount > 0) {
                    val childLayout = llAddMoreParent.getChildAt(0)

                    // Failures while updating the row's views are ignored, so text recognition
                    // still runs on the bitmap.
                    try {
                        val ivScanImage = childLayout.findViewById<View>(R.id.ivBillImageSingle) as ImageView
                        val ivScanView = childLayout.findViewById<View>(R.id.ivScanImage) as ImageView
                        ivScanView.visibility = View.VISIBLE

                        ivScanImage.setImageBitmap(myBitmap)
                        ivScanImage.tag = resultUri
                        val animation = AnimationUtils.loadAnimation(this, R.anim.image_scan_anim)
                        ivScanView.animation = animation
                    } catch (e: Exception) {

                    }

                    val image = FirebaseVisionImage.fromBitmap(myBitmap)
                    firebaseVisionTextDetector.processImage(image)
                            .addOnSuccessListener { firebaseVisionText ->
                                Log.e("TAGGGGGGG",firebaseVisionText.text)

                                val numbers = arrayListOf<Float>()
                                // The recognized text is split into lines and then into
                                // space-separated words. Each word is tested both as an
                                // expense-type keyword and as an amount.
                                val values = firebaseVisionText.text.split("\n")

                                for (i in values.indices) {
                                    val words = values[i].split(" ")

                                    for (j in words.indices) {

                                        // Each word is compared with every comma-separated
                                        // type_suggestions entry. A match selects position index +
                                        // 1 to skip "Select". The break leaves only the suggestion
                                        // loop, so a later matching word or type can change the
                                        // selection again.
                                        for (expenseTypeI in expenseTypeList.indices) {
                                            val expenseTypes = expenseTypeList[expenseTypeI].type_suggestions.split(",")

                                            for (type in expenseTypes.indices) {
                                                if (expenseTypes[type].equals(words[j], ignoreCase = true)) {
                                                    spExpenseType.setSelection(expenseTypeI + 1)
                                                    break
                                                }
                                            }

                                        }

                                        // Only words containing a dot are parsed. "12.50" adds
                                        // 12.5, "TOTAL" is skipped, and "1,200.00" fails toFloat
                                        // and is silently dropped.
                                        try {

                                            if (words[j].contains("."))
                                                numbers.add(words[j].toFloat())
                                        } catch (e: Exception) {

                                        }
                                    }
                                }

                                // Keeps the largest parsed number as the bill amount. For 3.5,
                                // 120.00 and 18.0 it keeps 120.0; with no numbers it stays 0.0.
                                var maxValue = 0.0
                                for (n in numbers.indices) {
                                    if (maxValue < numbers[n])
                                        maxValue = numbers[n].toDouble()

                                    Log.e("TAGGGGGGG",numbers[n].toString())
                                }

                                // Setting the text fires the row's TextWatcher, which recomputes
                                // the total and the URI list.
                                childLayout.findViewById<EditText>(R.id.etExpenseAmountSingle).setText(ExpenseHomeActivity.df.format(maxValue).toString())

                                // Clears the scan overlay about one second after recognition
                                // succeeds.
                                Handler().postDelayed({
                                   childLayout.findViewById<ImageView>(R.id.ivScanImage).setImageDrawable(null)
                                }, 1000)

                            }
                            .addOnFailureListener {
                                Toast.makeText(applicationContext, "Sorry, something went wrong!", Toast.LENGTH_SHORT).show()
                            }

                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the message is shown and the crop screen is reopened with
                // rotation disabled and vertical flip enabled; its result returns to this method
                // again.
                val error = result.error
                Utils.toast(applicationContext, "Sorry...Please try again. Error Code: " + error.localizedMessage)
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setAllowRotation(false)
                        .setFlipVertically(true)
                        .start(this)
            }
        }
    }

    /**
     * Adds a bill row at the top, up to 5 rows, and at once opens the crop screen whose result
     * fills that row. At the limit only a toast is shown.
     */
    fun onAddField() {
        if (llAddMoreParent.childCount < 5) {
            val inflater1 = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView = inflater1.inflate(R.layout.add_more_expense, null)
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(10, 5, 10, 5)
            // The newest row goes first; the crop result is applied to child 0.
            llAddMoreParent.addView(rowView, 0, layoutParams)
            val etExpenseAmount = rowView.findViewById<View>(R.id.etExpenseAmountSingle) as EditText
            val btnClear = rowView.findViewById<View>(R.id.btnClear) as Button
            // Clearing the amount also fires the watcher, so the total drops by this row's value.
            btnClear.setOnClickListener { etExpenseAmount.setText("") }

            etExpenseAmount.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    getTotalAndImageUrisFromAllLayouts()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

            })
            // The crop result is delivered to onActivityResult, which relies on this new row being
            // child 0.
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this)
        } else {
            Utils.toast(
                    applicationContext,
                    "Maximum Allowed Expense Reached"
            )
        }
    }

    /**
     * Recomputes the total and the image list from every row. A row whose amount does not parse,
     * such as an empty one, is skipped completely, including its image. Rows "120.00", "" and
     * "35.5" give a total of 155.5 with two URIs.
     */
    private fun getTotalAndImageUrisFromAllLayouts() {
        bill_image_uris = ArrayList<Uri>()
        var totalAmount = 0.0
        for (i in 0..llAddMoreParent.childCount - 1) {
            val childLayout = llAddMoreParent.getChildAt(i)
            try {
                val etAmount = childLayout.findViewById<View>(R.id.etExpenseAmountSingle) as EditText
                // Each row's amount is parsed as a Float and then added to the Double total.
                totalAmount += etAmount.text.toString().toFloat()
            } catch (ex: Exception) {

                continue
            }

            // A row whose image cannot be read is still counted in the total but contributes no
            // URI.
            try {
                val ivBillImage = childLayout.findViewById<View>(R.id.ivBillImageSingle) as ImageView
                bill_image_uris!!.add(Uri.parse(ivBillImage.tag.toString()))
            } catch (ex: Exception) {

            }

        }

        // Formatted with ExpenseHomeActivity.df before display, and onClick validates this
        // formatted text.
        etTotalAmount.setText(ExpenseHomeActivity.df.format(totalAmount).toString())
    }

    /**
     * Takes the row to remove as the view three parents above the clicked view, so it depends on
     * the nesting inside the add_more_expense layout. Totals and URIs are recomputed afterwards.
     */
    fun onDelete(v: View) {
        val removerView = v.parent.parent.parent
        llAddMoreParent.removeView(removerView as View)
        getTotalAndImageUrisFromAllLayouts()
    }

    /**
     * The submit checks run in order: connection, expense type, a valid total, a total other than
     * "0", remarks, and then the vehicle number when the type needs one. When offline nothing is
     * shown.
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.btnSubmit -> {
                if (Utils.isInternetOn(applicationContext)) {
                    if (selectedGroupId != 0) {
                        if (Utils.validateEditText(etTotalAmount, applicationContext)) {
                            // A total that is exactly "0" shows an explanatory alert instead of a
                            // toast.
                            if (etTotalAmount.text.toString() != "0") {
                                // This if has no braces, so the later else belongs to it and
                                // handles empty remarks.
                                if (etRemarks.text.toString().isNotEmpty())
                                    if (!vehicleNoRequired) {
                                        postAddExpense()
                                    } else {
                                        if (etVehicleNo.text.toString().isNotEmpty()) {

                                            // The vehicle number is saved before posting, so the
                                            // next type that needs one is prefilled with it.
                                            getSharedPreferences(
                                                "com.westernsale",
                                                Context.MODE_PRIVATE
                                            ).edit()
                                                .putString("vehicle_no", etVehicleNo.text.toString())
                                                .apply()

                                            postAddExpense()
                                        } else {
                                            Utils.toast(
                                                applicationContext,
                                                "Please Enter Vehicle No"
                                            )
                                        }
                                    }
                                else
                                    Utils.toast(applicationContext, "Please Enter Remarks")
                            } else {
                                showAddExpenseAlert()
                            }
                        }
                    } else
                        Utils.toast(applicationContext, "Please select Expense Type")
                }
            }
            R.id.fabAddMore -> {
                onAddField()
            }
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside; only Ok closes it.
     */
    private fun showAddExpenseAlert() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert)
        dialogBuilder.setTitle("No Expense Found")
        dialogBuilder.setMessage("Please Enter Expense Amount by adding atleast one Image by clicking on the + button on bottom right corner before submitting")

        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)

        dialogBuilder.setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }

        var dialog = dialogBuilder.create()
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Builds a multipart request with one "image[]" part per collected URI and plain-text parts
     * for the form fields, then posts it asynchronously.
     */
    private fun postAddExpense() {
        showProgress()

        val apiService = ApiClient.getClient2(applicationContext).create(ApiInterface::class.java)

        val files = arrayOfNulls<MultipartBody.Part>(bill_image_uris!!.size)
        for (index in 0..bill_image_uris!!.size - 1) {
            Log.d("SSSSS", "requestUploadSurvey: survey image " + index + "  " + bill_image_uris!![index].path)
            // Each part is built from the URI's path as a local File, so the URIs must point to
            // files on the device.
            val file = File(bill_image_uris!![index].path!!)
            val surveyBody = RequestBody.create(MediaType.parse("image/*"), file)
            files[index] = MultipartBody.Part.createFormData("image[]", file.name, surveyBody)
        }

        val userId = getSharedPreferences("com.westernsale", AppCompatActivity.MODE_PRIVATE).getString("user_id", "").toString()

        val fuserId = RequestBody.create(
                MediaType.parse("text/plain"),
                userId)

        // Defaults to "0" when no trip id was passed, and sends the trip id otherwise.
        var fTripId = RequestBody.create(MediaType.parse("text/plain"), "0")
        if (!tripId.isEmpty()) {
            fTripId = RequestBody.create(MediaType.parse("text/plain"), tripId)
        }



        val fExpenseType = RequestBody.create(MediaType.parse("text/plain"), selectedExpenseId.toString())
        // The expense date is the current date from Utils.getDateyyyymmdd, not a value chosen on
        // the screen.
        val fExpenseDate = RequestBody.create(MediaType.parse("text/plain"), Utils.getDateyyyymmdd())
        val ftotal_amt = RequestBody.create(MediaType.parse("text/plain"), etTotalAmount.text.toString())
        val fRemarks = RequestBody.create(MediaType.parse("text/plain"), etRemarks.text.toString())
        val fvehicleNo = RequestBody.create(MediaType.parse("text/plain"), etVehicleNo.text.toString())
        var fvatFlag: RequestBody
        // The VAT flag is sent as "1" when the box is checked and "0" otherwise.
        if (cbIncludeVAT.isChecked) {
            fvatFlag = RequestBody.create(MediaType.parse("text/plain"), "1")
        } else {
            fvatFlag = RequestBody.create(MediaType.parse("text/plain"), "0")
        }

        val fgroupId = RequestBody.create(MediaType.parse("text/plain"), selectedGroupId.toString())
        // The arguments are passed by position, so their order must follow the parameter order of
        // postAddExpense in ApiInterface.
        val call = apiService.postAddExpense(
                files,
                fuserId,
                fTripId,
                fExpenseType,
                fExpenseDate,
                ftotal_amt,
                fRemarks,
                fvehicleNo,
                fvatFlag,
                fgroupId)
        call.enqueue(object : Callback<AddExpenseResponse> {
            override fun onResponse(call: Call<AddExpenseResponse>, response: Response<AddExpenseResponse>) {
                dismissProgress()
                if (response.isSuccessful) {
                    if (response.body()?.isStatus!!) {
                        // On success a dialog that cannot be cancelled confirms the upload, and
                        // its Ok button leaves the screen through onBackPressed.
                        val dialogBuilder = AlertDialog.Builder(this@AddExpenseActivity, R.style.Theme_AppCompat_Dialog_Alert)
                        dialogBuilder.setTitle("Success")
                        dialogBuilder.setMessage("Expense Submitted Successfully")
                        dialogBuilder.setIcon(android.R.drawable.ic_menu_upload)
                        dialogBuilder.setCancelable(false)

                        dialogBuilder.setPositiveButton("Ok") { dialog, which ->
                            dialog.dismiss()
                            onBackPressed()
                        }

                        var dialog = dialogBuilder.create()
                        dialog.setCancelable(false)
                        dialog.show()

                    } else {
                        // A reply with status false shows the server's message and keeps the form
                        // so the user can retry.
                        Utils.toast(applicationContext, response.body()?.message)
                    }
                } else {
                    Utils.toast(applicationContext, response.message())
                }
            }

            // Transport failures dismiss the progress and show the error; the form keeps its data.
            override fun onFailure(call: Call<AddExpenseResponse>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })

    }


}
