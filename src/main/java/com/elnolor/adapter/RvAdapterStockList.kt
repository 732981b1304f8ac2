/*
 * Shows a list of ArticleBatchWiseQty records in a RecyclerView, one row per record with its
 * warehouse, batch and stock text. The list is fixed at construction. Each row inflates
 * stock_list_single, and its holder caches the three TextViews so that binding only sets text.
 */
package com.elnolor.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnolor.R
import com.elnolor.model.sap_response_error.ArticleBatchWiseQty

class RvAdapterStockList(
    val context: Activity,
    private var articleBatchWiseQties: List<ArticleBatchWiseQty>
) : RecyclerView.Adapter<RvAdapterStockList.ProductsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // attaches the row itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.stock_list_single, parent, false)
        return ProductsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articleBatchWiseQties.size
    }

    override fun onBindViewHolder(holder: ProductsViewHolder, position: Int) {

        // Reads the record by the holder's adapter position rather than by the position argument.
        val pos = holder.adapterPosition

        holder.tvWarehouse.text = articleBatchWiseQties[pos].warehouse
        holder.tvBatch.text = articleBatchWiseQties[pos].batch
        holder.tvStock.text = articleBatchWiseQties[pos].stock

    }

    inner class ProductsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val tvWarehouse: TextView = itemView.findViewById<View>(R.id.tvWarehouse) as TextView

        val tvBatch: TextView = itemView.findViewById<View>(R.id.tvBatch) as TextView

        val tvStock: TextView = itemView.findViewById<View>(R.id.tvStock) as TextView

        override fun onClick(v: View?) {
        }
    }

}
