/*
 * Shows an expense dashboard and starts new trips. onResume and swipe-to-refresh call
 * postDashboardData while the device is online; a successful reply fills the summary texts, a line
 * chart of monthly amounts and a column chart of top expense types. onCreate must run initViews
 * before handleEvents, because handleEvents uses the view fields and also picks the shared number
 * format df that every amount label uses. The add-trip button opens a dialog whose date fields are
 * filled from a range picker. A valid save posts the trip and then opens the trip's expense list
 * with the returned id.
 */
package com.elnolor.expense.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.clans.fab.FloatingActionButton
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment
import com.elnolor.R
import com.elnolor.expense.custom.CustomAddNewTripDialog
import com.elnolor.expense.models.add_trip.AddTripResponse
import com.elnolor.expense.models.dashboard_data.DashboardResponse
import com.elnolor.expense.models.dashboard_data.LastFiveMonthExpenseItem
import com.elnolor.expense.models.dashboard_data.SumCountExpenseItem
import com.elnolor.expense.models.dashboard_data.TopFiveExpenseItem
import com.elnolor.utility.AppContants
import com.elnolor.utility.Utils
import com.elnolor.webservice.retrofit.ApiClient
import com.elnolor.webservice.retrofit.ApiInterface

import java.math.RoundingMode
import java.text.DecimalFormat

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.SubcolumnValue
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.util.ChartUtils
import lecho.lib.hellocharts.view.ColumnChartView
import lecho.lib.hellocharts.view.LineChartView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExpenseHomeActivity : WesternExpenseBaseActivity(), View.OnClickListener {

    /**
     * Every view field is lateinit and set in initViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fabAddTrip: FloatingActionButton
    lateinit var fabAddExpense: FloatingActionButton
    lateinit var lineChart: LineChartView
    lateinit var columnChart: ColumnChartView
    lateinit var cvExpense: CardView
    lateinit var cvTrips: CardView
    lateinit var tvPending: TextView
    lateinit var tvApproved: TextView
    lateinit var tvTripExpense: TextView
    lateinit var tvNormalExpense: TextView
    lateinit var tvTotalExpense: TextView
    lateinit var tvTripsBadge: TextView
    lateinit var tvExpenseBadge: TextView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var toolbar: Toolbar

    companion object {
        /**
         * Shared by every amount label in this class. It keeps this three-decimal pattern and
         * default rounding until handleEvents replaces it from preferences.
         */
        var df: DecimalFormat = DecimalFormat("#.###")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_home)

        try {
            // initViews must come first, since handleEvents reads toolbar, the buttons, the cards
            // and swipeRefresh.
            initViews()
            handleEvents()

        } catch (e: Exception) {
            // An exception during view setup becomes a toast instead of ending the activity.
            Utils.toast(applicationContext, e.localizedMessage)
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun handleEvents() {
        setupUI(findViewById(R.id.parent))
        // toolbar must already be bound by initViews before it becomes the action bar.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = "Expense"

        fabAddTrip.setOnClickListener(this)
        fabAddExpense.setOnClickListener(this)
        cvExpense.setOnClickListener(this)
        cvTrips.setOnClickListener(this)

        val sharedpreferences = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE)
        // A missing "three_digit" key yields "", which takes the else branch, so two decimals is
        // the default and only the value "1" gives three.
        df = when (sharedpreferences.getString("three_digit", "")) {
            "1" -> DecimalFormat("#.###")
            else -> DecimalFormat("#.##")
        }

        // CEILING rounds every amount up: with "#.##", 10.001 shows as "10.01". The "#" digits
        // drop trailing zeros, so 5.0 shows as "5".
        df.roundingMode = RoundingMode.CEILING

        // The pull spinner is cleared at once; the progress shown by postDashboardData covers the
        // load. Offline, a pull only clears the spinner.
        swipeRefresh.setOnRefreshListener {
            if (Utils.isInternetOn(applicationContext))
                postDashboardData()
            swipeRefresh.isRefreshing = false
        }

    }

    /**
     * Sends the stored user id as emp_id, or an empty string if none is saved. dismissProgress
     * runs first in every callback path.
     */
    private fun postDashboardData() {
        showProgress()
        val apiInterface = ApiClient.getClient2(applicationContext)!!.create(ApiInterface::class.java)
        val paramObject: HashMap<String, String> = HashMap()
        paramObject["emp_id"] = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE).getString("user_id", "").toString()
        apiInterface.postDashboardData(paramObject)?.enqueue(object : Callback<DashboardResponse?> {
            override fun onResponse(call: Call<DashboardResponse?>, response: Response<DashboardResponse?>) {
                dismissProgress()
                if (response.isSuccessful) {
                    // A false status shows the server's message; a non-2xx reply shows the HTTP
                    // message; a transport failure shows the exception text.
                    when (response.body()?.isStatus!!) {
                        true -> {
                            // Summary texts come first, then the line chart, then the column
                            // chart.
                            addTotalExpenseData(response.body()?.data!!.sumCountExpense!!)
                            add5MonthExpenseData(response.body()?.data!!.lastFiveMonthExpense)
                            addTopFiveExpenseGraph(response.body()?.data!!.topFiveExpense)
                        }
                        else -> Utils.toast(applicationContext, response.body()?.message)
                    }
                } else
                    Utils.toast(applicationContext, response.message())
            }

            override fun onFailure(call: Call<DashboardResponse?>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })

    }

    /**
     * Amounts arrive as strings and are parsed to Float before formatting with df.
     */
    private fun addTotalExpenseData(sumCountExpenseItem: SumCountExpenseItem) {
        tvNormalExpense.text = "Normal Expense: ${df.format(sumCountExpenseItem.normalAmount!!.toFloat())}"
        tvTripExpense.text = "Trip Expense: ${df.format(sumCountExpenseItem.tripAmount!!.toFloat())}"
        // The total is computed here rather than read from the reply: normal 10.5 plus trip 2.25
        // gives 12.75, shown as "12.75".
        tvTotalExpense.text = "${df.format(sumCountExpenseItem.normalAmount!!.toFloat() + sumCountExpenseItem.tripAmount!!.toFloat())}".toString()

        // The badges show the count strings exactly as received, with no formatting.
        tvExpenseBadge.text = sumCountExpenseItem.normalCount
        tvTripsBadge.text = sumCountExpenseItem.tripCount

        tvPending.text = "Pending: ${df.format(sumCountExpenseItem.pending_amount!!.toFloat())}"
        tvApproved.text = "Approved: ${df.format(sumCountExpenseItem.approved_amount!!.toFloat())}"
    }

    /**
     * Draws one bar per item at x = index, and labels each bar with its expense type.
     */
    private fun addTopFiveExpenseGraph(topFiveExpense: List<TopFiveExpenseItem?>) {
        //columnChart
        val numSubcolumns = 1
        // An empty list gives no columns and no axis values, so the chart is set with empty data.
        val numColumns = topFiveExpense.size
        var axisValues: MutableList<AxisValue?> = ArrayList()
        var axisValues2: MutableList<AxisValue?> = ArrayList()
        val columns: MutableList<Column> = ArrayList()
        var values: MutableList<SubcolumnValue>

        if (numColumns > 0)
            for (i in 0 until numColumns) {
                values = ArrayList()
                for (j in 0 until numSubcolumns) {
                    // With one subcolumn each column is a single bar. ChartUtils.nextColor steps
                    // through the library palette, so neighbouring bars differ in color.
                    values.add(SubcolumnValue(topFiveExpense[i]!!.amount!!.toFloat(), ChartUtils.nextColor()))
                }
                val column = Column(values)
                column.setHasLabels(true)
                // A bar's value label appears only while that bar is selected.
                column.setHasLabelsOnlyForSelected(true)
                columns.add(column)
            }

        val data = ColumnChartData(columns)

        /**XAis*/
        for (i in 0 until topFiveExpense.size) {
            axisValues.add(AxisValue(i.toFloat(), topFiveExpense[i]!!.expenseType!!.toCharArray()))
            // Y-axis ticks sit at each item's amount and are labelled with its raw string, so the
            // axis shows exactly the amounts present, e.g. "250" at y = 250.
            axisValues2.add(AxisValue(topFiveExpense[i]!!.amount!!.toFloat(), topFiveExpense[i]!!.amount!!.toCharArray()))
        }

        val xAisX = Axis(axisValues).setHasLines(false)
        val xAisY = Axis(axisValues2).setHasLines(true)
        xAisX.name = "Expense Type"
        xAisY.name = "Expense Amount\n\n"
        data.axisXBottom = xAisX
        data.axisYLeft = xAisY
        columnChart.columnChartData = data

        // Widen the maximum viewport by 10% on each side and show all of it
        val maximumViewport: Viewport = Viewport(columnChart.maximumViewport)
        // A negative inset grows the box, e.g. width 4 and height 100 become 4.8 and 120, leaving
        // room around the outer bars and the tallest bar.
        maximumViewport.inset(-maximumViewport.width() * 0.1f, -maximumViewport.height() * 0.1f)
        columnChart.maximumViewport = maximumViewport
        columnChart.currentViewport = maximumViewport
    }

    /**
     * Plots one point per month at x = 1..n, in the order the list gives them, as a filled cubic
     * line.
     */
    private fun add5MonthExpenseData(lastFiveMonthExpense: List<LastFiveMonthExpenseItem?>) {

        val pointValues: MutableList<PointValue> = ArrayList()
        for (i in 0 until lastFiveMonthExpense.size)
            pointValues.add(PointValue(i.toFloat() + 1, lastFiveMonthExpense[i]!!.amount!!.toFloat()))

        // One entry alone gives one point. A second point with the same amount is added at x = 3,
        // so a flat line is drawn from x = 1 to 3. No axis label is placed at x = 3.
        if (lastFiveMonthExpense.size == 1)
            pointValues.add(PointValue(3f, lastFiveMonthExpense[0]!!.amount!!.toFloat()))

        val line = Line(pointValues).setColor(Color.BLUE).setCubic(true).setFilled(true)
                .setPointColor(Color.RED).setAreaTransparency(20)
        val lines: MutableList<Line> = ArrayList()
        lines.add(line)

        val data = LineChartData()
        data.lines = lines

        val axisValues: MutableList<AxisValue?> = ArrayList()
        val axisValues2: MutableList<AxisValue?> = ArrayList()
        for (i in 0 until lastFiveMonthExpense.size) {
            // X labels use the same x = i + 1 positions as the points, so each month name lines up
            // with its value.
            axisValues.add(AxisValue(i.toFloat() + 1, Utils.getMonth(lastFiveMonthExpense[i]!!.month)!!.toCharArray()))
            // As in the column chart, Y ticks are placed at each month's amount and labelled with
            // its raw string.
            axisValues2.add(AxisValue(lastFiveMonthExpense[i]!!.amount!!.toFloat(), lastFiveMonthExpense[i]!!.amount!!.toCharArray()))
        }

        val xAisX = Axis(axisValues).setHasLines(true)
        val xAisY = Axis(axisValues2).setHasLines(true)
        xAisX.name = "Months"
        xAisY.name = "Expense"

        /**LineChart*/
        lineChart.isScrollEnabled = false
        lineChart.isClickable = true
        lineChart.isInteractive = true
        data.axisXBottom = xAisX
        data.axisYLeft = xAisY
        lineChart.lineChartData = data

        // Widen the maximum viewport by 10% on each side and show all of it
        val maximumViewport: Viewport = Viewport(lineChart.maximumViewport)
        // Same 10% widening as the column chart, e.g. x range 1..5 (width 4) becomes 0.6..5.4.
        maximumViewport.inset(-maximumViewport.width() * 0.1f, -maximumViewport.height() * 0.1f)
        lineChart.maximumViewport = maximumViewport
        lineChart.currentViewport = maximumViewport

        // A touched point shows its value in a toast (see ValueTouchListener).
        lineChart.onValueTouchListener = ValueTouchListener()
    }

    private fun initViews() {
        fabAddExpense = findViewById(R.id.fabAddExpense)
        fabAddTrip = findViewById(R.id.fabAddTrip)
        lineChart = findViewById(R.id.lineChart)
        columnChart = findViewById(R.id.columnChart)
        cvTrips = findViewById(R.id.cvTrips)
        cvExpense = findViewById(R.id.cvExpense)
        tvTripExpense = findViewById(R.id.tvTripExpense)
        tvNormalExpense = findViewById(R.id.tvNormalExpense)
        tvTotalExpense = findViewById(R.id.tvTotalExpense)
        tvTripsBadge = findViewById(R.id.tvTripsBadge)
        tvExpenseBadge = findViewById(R.id.tvExpenseBadge)
        tvApproved = findViewById(R.id.tvApproved)
        tvPending = findViewById(R.id.tvPending)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        toolbar = findViewById(R.id.toolbar)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fabAddTrip -> {
                // The dialog's window background is made transparent before show, so only the
                // dialog layout's own drawing is visible.
                val dialog = CustomAddNewTripDialog(this)
                val window = dialog.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                dialog.show()

                dialog.btnCancel.setOnClickListener { dialog.dismiss() }
                // Both date fields open the same range picker, which fills the start and end dates
                // together.
                dialog.tvDateFrom.setOnClickListener { showDateDialog(dialog) }
                dialog.tvDateTo.setOnClickListener { showDateDialog(dialog) }
                dialog.btnSave.setOnClickListener {
                    // Saving requires all three text fields to pass Utils.validateEditText and
                    // both dates to be non-empty. Nothing is sent until all checks pass, and they
                    // are checked left to right.
                    if (Utils.validateEditText(dialog.etTripName, this) &&
                            Utils.validateEditText(dialog.etFrom, this) &&
                            Utils.validateEditText(dialog.etTo, this) &&
                            dialog.tvDateFrom.text.toString().isNotEmpty() &&
                            dialog.tvDateTo.text.toString().isNotEmpty()) {
                        if (Utils.isInternetOn(applicationContext))
                            postAddTrip(dialog.etTripName.text.toString(), dialog.tvDateFrom.text.toString(), dialog.tvDateTo.text.toString(), dialog.etFrom.text.toString(), dialog.etTo.text.toString(), dialog)
                        else
                            Utils.toast(applicationContext, "Please Enter the Date")
                    }
                }
            }
            // The other three targets start their screens directly. onResume then reloads the
            // dashboard when the user comes back.
            R.id.fabAddExpense -> startActivity(Intent(applicationContext, AddExpenseActivity::class.java))
            R.id.cvExpense -> startActivity(Intent(applicationContext, ListNormalExpenseActivity::class.java))
            R.id.cvTrips -> startActivity(Intent(applicationContext, ListTripActivity::class.java))
        }
    }

    /**
     * Uses the framework fragmentManager, not the support one, to host the picker.
     */
    private fun showDateDialog(customAddNewTripDialog: CustomAddNewTripDialog) {
        SmoothDateRangePickerFragment.newInstance { view, yearStart, monthStart, dayStart, yearEnd, monthEnd, dayEnd ->
            customAddNewTripDialog.tvDateFrom.text = "$yearStart-${monthStart + 1}-$dayStart"
            // Picker months start at 0, hence + 1. Nothing is zero-padded, so a one-digit month or
            // day appears as one digit.
            customAddNewTripDialog.tvDateTo.text = "$yearEnd-${monthEnd + 1}-$dayEnd"
        }.show(fragmentManager, "smoothDateRangePicker")
    }

    /**
     * The stored user id goes out as employee_id, together with the name, both places and both
     * date strings taken from the dialog.
     */
    private fun postAddTrip(tripName: String, dateFrom: String, dateTo: String, from: String, to: String, dialog: CustomAddNewTripDialog) {
        showProgress()
        val apiInterface = ApiClient.getClient2(applicationContext)!!.create(ApiInterface::class.java)
        val paramObject: HashMap<String, String> = HashMap()
        paramObject["employee_id"] = getSharedPreferences("com.westernsale", MODE_PRIVATE).getString("user_id", "").toString()
        paramObject["trip_name"] = tripName
        paramObject["country_from"] = from
        paramObject["country_to"] = to
        paramObject["date_from"] = dateFrom
        paramObject["date_to"] = dateTo
        apiInterface.postAddTrip(paramObject)?.enqueue(object : Callback<AddTripResponse?> {
            override fun onResponse(call: Call<AddTripResponse?>, response: Response<AddTripResponse?>) {
                dismissProgress()
                if (response.isSuccessful) {
                    // On success the dialog closes and the trip's expense list opens. The trip id
                    // from the reply and the typed trip name go in as extras under the AppContants
                    // keys.
                    if (response.body()?.isStatus!!) {
                        dialog.dismiss()
                        val intent = Intent(applicationContext, ListTripExpenseActivity::class.java)
                        intent.putExtra(AppContants.mTripId, response.body()!!.trip_id)
                        intent.putExtra(AppContants.mTripName, tripName)
                        startActivity(intent)

                    } else
                        Utils.toast(applicationContext, response.body()?.message)

                } else
                    Utils.toast(applicationContext, response.message())
            }

            override fun onFailure(call: Call<AddTripResponse?>, t: Throwable) {
                dismissProgress()
                Utils.toast(applicationContext, t.localizedMessage)
            }
        })

    }

    /**
     * Also handles the first load, since onResume follows onCreate, and refreshes the figures each
     * time the user returns from a child screen.
     */
    override fun onResume() {
        super.onResume()
        if (Utils.isInternetOn(applicationContext))
            postDashboardData()
    }

    /**
     * Passes every touch event straight to the superclass.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Attached to the line chart only. Selecting a point toasts its PointValue string; deselecting
     * does nothing.
     */
    private inner class ValueTouchListener : LineChartOnValueSelectListener {
        override fun onValueSelected(lineIndex: Int, pointIndex: Int, value: PointValue) {
            Toast.makeText(applicationContext, value.toString(), Toast.LENGTH_LONG).show()
        }

        override fun onValueDeselected() {

        }
    }
}
