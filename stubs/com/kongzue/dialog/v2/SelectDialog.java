// Stand-in for the com.kongzue.dialog.v2 library (not served by any registry): a two-button
// question, an androidx.appcompat AlertDialog.
package com.kongzue.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class SelectDialog {
    private final AlertDialog alertDialog;

    private SelectDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    /**
     * Shows the question at once. It cannot be cancelled (back, outside tap) until
     * setCanCancel(true).
     */
    public static SelectDialog show(Context context, String title, String message,
                                    String okText, DialogInterface.OnClickListener okListener,
                                    String cancelText, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = DialogSettings.dialog_theme == 1
                ? new AlertDialog.Builder(context, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)
                : new AlertDialog.Builder(context);
        AlertDialog alertDialog = builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(false)
                .create();
        alertDialog.show();
        return new SelectDialog(alertDialog);
    }

    public void setCanCancel(boolean canCancel) {
        alertDialog.setCancelable(canCancel);
        alertDialog.setCanceledOnTouchOutside(canCancel);
    }
}
