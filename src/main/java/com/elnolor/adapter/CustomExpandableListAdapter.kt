/*
 * Supplies an ExpandableListView with two levels of text rows: each group is a string from
 * titleList, and its children are the strings that dataList maps to that title. Group positions
 * index titleList, and child positions index the list stored under that group's title, so the two
 * collections must stay in step. Row views are inflated from the header and child layouts on first
 * use. When the list passes back a convertView, that view is reused and only its text is reset.
 */
package com.elnolor.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.elnolor.R
import java.util.HashMap

class CustomExpandableListAdapter(
    private val context: Context,
    private val titleList: List<String>,
    private val dataList: HashMap<String, List<String>>
) : BaseExpandableListAdapter() {

    /**
     * Looks up the title at listPosition, then the child list under it, and yields null when
     * dataList has no entry for that title.
     */
    override fun getChild(listPosition: Int, expandedListPosition: Int): String? {
        return this.dataList[this.titleList[listPosition]]?.get(expandedListPosition)
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        return expandedListPosition.toLong()
    }

    override fun getChildView(listPosition: Int, expandedListPosition: Int, isLastChild: Boolean, convertView1: View?, parent: ViewGroup): View? {
        // The cast assumes getChild found a list, so a title missing from dataList throws here.
        val childText = getChild(listPosition, expandedListPosition) as String
        var convertView = convertView1
        if (convertView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.list_group_child, null)
        }

        val expandedListTextView = convertView?.findViewById<TextView>(R.id.lblListItem)
        expandedListTextView?.text = childText

        return convertView
    }

    override fun getChildrenCount(listPosition: Int): Int {
        // Needs an entry in dataList for every title, or the !! throws.
        return dataList[titleList[listPosition]]!!.size
    }

    override fun getGroup(listPosition: Int): Any {
        return titleList[listPosition]
    }

    override fun getGroupCount(): Int {
        return titleList.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(listPosition: Int, isExpanded: Boolean, convertView1: View?, parent: ViewGroup): View {
        val title = getGroup(listPosition) as String
        var convertView = convertView1
        if (convertView == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
            convertView = layoutInflater.inflate(R.layout.list_group_header, null)
        }

        val listTitleTextView = convertView!!.findViewById<TextView>(R.id.lblListHeader)
        listTitleTextView.setTypeface(null, Typeface.BOLD)
        listTitleTextView.text = title
        return convertView

    }

    /**
     * Ids are plain positions, so they shift whenever the lists change; returning false tells the
     * list not to rely on them.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }
}
