/*
 * A spinner whose single visible row is the comma-joined text of the ticked items. setItems loads
 * the choices and clears every tick. performClick opens a multi-choice dialog on a copy of the
 * ticks, and only OK copies them back, refreshes the row and reports them. setSelection(int)
 * replaces the ticks with exactly one.
 */
package com.elnolor.DataBase;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner that opens a dialog where several items can be ticked; on OK it shows the ticked
 * items and hands their indices and texts to the listener.
 */
public class MultiSelectionSpinner extends Spinner {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    /**
     * Empty arrays rather than null let showSelection run before setItems; setItems keeps
     * selection the same length as items.
     */
    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private String title;
    private OnMultipleItemsSelectedListener listener;
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    /**
     * Every earlier tick is dropped; duplicate strings stay as separate entries, and a null list
     * throws on toArray.
     */
    public void setItems(List<String> items, String title) {
        this.items = items.toArray(new String[0]);
        this.title = title;
        selection = new boolean[this.items.length];
        showSelection();
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelection(int index) {
        // selection is still null if this runs before field initializers, as it can from the
        // Spinner constructor; that case and an out-of-range index fall back to Spinner's own
        // handling. For items A, B, C, setSelection(1) leaves only B ticked, and the row reads
        // "B".
        if (selection == null || index < 0 || index >= selection.length) {
            super.setSelection(index);
            return;
        }
        Arrays.fill(selection, false);
        selection[index] = true;
        showSelection();
    }

    @Override
    public boolean performClick() {
        // Editing a clone lets Cancel discard the changes, since selection is untouched until OK.
        final boolean[] ticked = selection.clone();
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMultiChoiceItems(items, ticked, (dialog, which, isChecked) -> ticked[which] = isChecked)
                .setPositiveButton("OK", (dialog, which) -> {
                    selection = ticked;
                    showSelection();
                    if (listener != null) {
                        List<Integer> indices = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < items.length; i++) {
                            if (selection[i]) {
                                indices.add(i);
                                strings.add(items[i]);
                            }
                        }
                        // Indices are reported first, then strings, both in item order; with
                        // nothing ticked, both lists are empty.
                        listener.selectedIndices(indices);
                        listener.selectedStrings(strings);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        // Returning true without calling super keeps the normal dropdown closed.
        return true;
    }

    private void showSelection() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                strings.add(items[i]);
            }
        }
        // The adapter always holds one row: ticks on A and C show "A, C", and no ticks show an
        // empty string.
        adapter.clear();
        adapter.add(TextUtils.join(", ", strings));
        // Calls super so that this does not reach the overridden setSelection, which would reset
        // the ticks.
        super.setSelection(0);
    }
}
