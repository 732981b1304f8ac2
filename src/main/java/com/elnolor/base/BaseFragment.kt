/*
 * Base fragment that hides the soft keyboard for its host window, creates a progress dialog helper
 * in onCreate and declares preferences for subclasses.
 */
package com.elnolor.base

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import android.content.SharedPreferences
import com.elnolor.utility.ProgressDialogUtils

open class BaseFragment : Fragment() {
    protected val TAG: String = javaClass.simpleName
    protected var progressDialog: ProgressDialogUtils? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        super.onCreate(savedInstanceState)
        progressDialog = ProgressDialogUtils(this.activity)
    }

    /**
     * Subclasses must assign this before reading it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var preferenceData: SharedPreferences
}
