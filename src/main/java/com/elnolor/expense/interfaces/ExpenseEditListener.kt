/*
 * Callback that hands over the trip-expense DataItem a long click selected.
 */
package com.elnolor.expense.interfaces

import com.elnolor.expense.models.trip_expense.DataItem

interface ExpenseEditListener {
    fun OnLongClicked(dataItem:DataItem)
}
