// Stand-in for the com.lxj.xpopup library (not served by any registry): a popup made by
// XPopup.Builder, backed by a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;

public class BasePopupView {
    private final Dialog dialog;
    private final boolean destroyOnDismiss;
    private boolean destroyed;

    public BasePopupView(Dialog dialog, boolean destroyOnDismiss) {
        this.dialog = dialog;
        this.destroyOnDismiss = destroyOnDismiss;
        dialog.setOnDismissListener(d -> destroyed = this.destroyOnDismiss);
    }

    /**
     * Does nothing once the popup was dismissed with destroy-on-dismiss set.
     */
    public BasePopupView show() {
        if (!destroyed && !dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
