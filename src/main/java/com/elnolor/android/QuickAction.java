/*
 * Builds a dropdown popup from a LinearLayout of text rows. The constructor makes the empty layout
 * and the PopupWindow around it, addActionItem appends one row per item, and show places the
 * window below an anchor. The window wraps its content, so its size follows the rows added.
 */
package com.elnolor.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A small popup below an anchor view listing ActionItems (the adapters use it to show a cell's full text). */
public class QuickAction {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private final LinearLayout list;
    private final PopupWindow window;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        list = new LinearLayout(context);
        // Any value other than HORIZONTAL, not only VERTICAL, gives a vertical list.
        list.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.DKGRAY);
        // The final true makes the window focusable, so it takes touches and the back key while
        // open.
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because on older platform releases PopupWindow only
        // dismisses on outside touches when it has one.
        window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        window.setOutsideTouchable(true);
    }

    public void addActionItem(ActionItem action) {
        TextView item = new TextView(context);
        // 10 dp converted to pixels: at density 2.0 this is 20 px on each side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setTextColor(Color.WHITE);
        item.setText(action.getTitle());
        item.setOnClickListener(v -> {
            // A sticky item keeps the popup open; otherwise a tap on any row closes it.
            if (!action.isSticky())
                window.dismiss();
        });
        list.addView(item);
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
