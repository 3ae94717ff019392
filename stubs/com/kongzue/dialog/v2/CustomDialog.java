// Stand-in for the com.kongzue.dialog.v2 library (not served by any registry): a dialog showing
// the caller's own layout, bound by the caller before it appears.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class CustomDialog {
    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private final Dialog dialog;

    private CustomDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Inflates layoutRes, hands it to binder, then shows it (on a transparent window, so the
     * layout draws its own background).
     */
    public static CustomDialog show(Context context, int layoutRes, BindView binder) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        CustomDialog customDialog = new CustomDialog(dialog);
        if (binder != null) {
            binder.onBind(customDialog, rootView);
        }
        dialog.setContentView(rootView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return customDialog;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
