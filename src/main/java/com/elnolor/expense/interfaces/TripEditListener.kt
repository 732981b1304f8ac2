/*
 * Callback that hands over a long-clicked trip, typed as the get_trip DataItem.
 */
package com.elnolor.expense.interfaces

import com.elnolor.expense.models.get_trip.DataItem

interface TripEditListener {
    fun onLongClicked(dataItem:DataItem)
}
