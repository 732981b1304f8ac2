/*
 * Dialog that inflates the add-new-trip layout, gives its window an animation style, then binds
 * its inputs and buttons to public fields. Callers read the entered values from those fields and
 * attach click listeners to them. Each field is lateinit and assigned only in onCreate, which runs
 * on the first show(). Reading a field before that throws UninitializedPropertyAccessException.
 */
package com.elnolor.expense.custom

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.elnolor.R

class CustomAddNewTripDialog(context: Context) : Dialog(context) {

    lateinit var etTripName: EditText
    lateinit var tvDateFrom: TextView
    lateinit var tvDateTo: TextView
    lateinit var etFrom: EditText
    lateinit var etTo: EditText
    lateinit var btnCancel: Button
    lateinit var btnSave: Button
    lateinit var btnUpdate: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_add_new_trip)
        val window: Window? = window
        val params = window?.attributes
        params?.windowAnimations = R.style.PauseDialog

        // This must run after setContentView, because findViewById only searches the layout that
        // is already inflated.
        initViews()

    }

    private fun initViews() {
        etTripName = findViewById(R.id.etTripName)
        tvDateFrom = findViewById(R.id.tvDateFrom)
        tvDateTo = findViewById(R.id.tvDateTo)
        etFrom = findViewById(R.id.etFrom)
        etTo = findViewById(R.id.etTo)
        btnCancel = findViewById(R.id.btnCancel)
        btnSave = findViewById(R.id.btnSave)
        btnUpdate = findViewById(R.id.btnUpdate)

    }
}
