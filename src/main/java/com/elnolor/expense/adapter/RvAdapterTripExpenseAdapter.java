package com.elnolor.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elnolor.R;
import com.elnolor.expense.models.trip_expense.DataItem;

import java.util.ArrayList;

// The expenses of one trip: the normal-expense list with its own row; a row opens ViewExpenseActivity.
public class RvAdapterTripExpenseAdapter extends RvAdapterNormalExpense {

    public RvAdapterTripExpenseAdapter(Context context, ArrayList<DataItem> data, String imageBaseUrl) {
        super(context, data, imageBaseUrl);
    }

    /**
     * Only the row layout changes. trip_expense_single must contain every id ExpenseViewHolder
     * looks up, or binding fails.
     */
    @Override
    public ExpenseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ExpenseViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trip_expense_single, viewGroup, false));
    }
}
