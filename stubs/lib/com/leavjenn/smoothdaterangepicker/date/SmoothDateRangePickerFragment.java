// Stand-in for SmoothDateRangePicker (com.leavjenn.smoothdaterangepicker:library 0.2.0, not served by any registry):
// a dialog with a start and an end DatePicker; OK reports the chosen range (months 0-based) to the listener.
package com.leavjenn.smoothdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SmoothDateRangePickerFragment extends DialogFragment {
    private OnDateRangeSetListener callBack;

    public interface OnDateRangeSetListener {
        void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart, int dayStart,
                            int yearEnd, int monthEnd, int dayEnd);
    }

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener callBack) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.callBack = callBack;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker start = new DatePicker(getActivity());
        final DatePicker end = new DatePicker(getActivity());
        TextView tvStart = new TextView(getActivity());
        tvStart.setText("From");
        TextView tvEnd = new TextView(getActivity());
        tvEnd.setText("To");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(tvStart);
        layout.addView(start);
        layout.addView(tvEnd);
        layout.addView(end);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);
        // The library shows its own calendar view, with options such as minimum and maximum dates
        // and an accent colour. This dialog uses two system DatePickers and sets no such limits.
        return new AlertDialog.Builder(getActivity())
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callBack != null) {
                        callBack.onDateRangeSet(this, start.getYear(), start.getMonth(), start.getDayOfMonth(),
                                end.getYear(), end.getMonth(), end.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
