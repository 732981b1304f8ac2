package com.elnolor.expense.activity

import androidx.appcompat.widget.SearchView

import com.elnolor.expense.adapter.RvAdapterTripAdapter

class ListTripActivitySetAllTripsClosure internal constructor(private val rvAdapterTrips: RvAdapterTripAdapter) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        rvAdapterTrips.filter.filter(query)
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        rvAdapterTrips.filter.filter(newText)
        return false
    }
}
