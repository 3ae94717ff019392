// Stand-in for the com.lxj.xpopup library (not served by any registry): a confirm popup's cancel.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
