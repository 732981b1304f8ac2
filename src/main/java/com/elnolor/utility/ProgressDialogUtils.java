/*
 * Wraps one ProgressDialog that is built once per instance and reused by each show and dismiss
 * call. The guards let callers show or dismiss repeatedly without stacking dialogs or dismissing
 * one that is already hidden.
 */
package com.elnolor.utility;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {
    private ProgressDialog dialogUtils;

    public ProgressDialogUtils(Context context) {
        dialogUtils = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }

    public void showView(String message) {
        // A call made while the dialog is already visible is ignored, so the message is not
        // replaced until it is dismissed.
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.setMessage(message);
            dialogUtils.setCancelable(false);
            dialogUtils.setCanceledOnTouchOutside(false);
            dialogUtils.show();
        }
    }

    /**
     * Leaves the message unchanged, so it shows whatever text an earlier call set, if any.
     */
    public void showView() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.setCancelable(false);
            dialogUtils.setCanceledOnTouchOutside(false);
            dialogUtils.show();
        }
    }

    public void showViewCancelable() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            // These cancel flags stay on the dialog, so later plain shows reset them to false.
            dialogUtils.setCancelable(true);
            dialogUtils.setCanceledOnTouchOutside(true);
            dialogUtils.show();
        }
    }

    public void dismissView() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismiss();
        }
    }
}
