/*
 * Dialog that shows a title, a message and the given stock records in a RecyclerView through
 * RvAdapterStockList. Its views are looked up and filled in onCreate, which runs when the dialog
 * is first created or shown.
 */
package com.elnolor.custom

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.R
import com.elnolor.adapter.RvAdapterStockList
import com.elnolor.model.sap_response_error.ArticleBatchWiseQty

class CustomStockListDialog(
    var context: Activity, private val title_: String,
    private val message: String, private var articleBatchWiseQties: List<ArticleBatchWiseQty>
) :
    Dialog(context) {

    /**
     * These are set in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rvStockList: RecyclerView

    lateinit var tvMessage: TextView
    lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_stock_list)

        rvStockList = findViewById(R.id.rvStockList)
        tvMessage = findViewById(R.id.tvMessage)
        tvTitle = findViewById(R.id.tvTitle)

        tvMessage.text = message
        tvTitle.text = title_

        val rvAdapterStockList = RvAdapterStockList(context, articleBatchWiseQties)

        // A LinearLayoutManager, vertical by default, is needed because RecyclerView lays out
        // nothing without a layout manager.
        rvStockList.layoutManager = LinearLayoutManager(context)
        rvStockList.adapter = rvAdapterStockList
    }
}
