/*
 * Base activity where shared setup runs. It turns off autofill for the whole window, keeps the
 * soft keyboard hidden, and creates a progress dialog helper. It also calls onViewCreated after a
 * layout resource is set.
 */
package com.elnolor.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.elnolor.utility.ProgressDialogUtils
import java.util.ArrayList

abstract class BaseActivity : AppCompatActivity() {
    protected val TAG: String = javaClass.simpleName
    var activityList: ArrayList<Activity> = arrayListOf()
    protected var progressDialog: ProgressDialogUtils? = null

    protected fun getThis(): BaseActivity {
        return this
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // importantForAutofill exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)

        super.onCreate(savedInstanceState)
        progressDialog = ProgressDialogUtils(this)

    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Subclasses override onViewCreated to find their views, since the layout is inflated by
        // this point.
        onViewCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    protected open fun onViewCreated() {

    }
}
