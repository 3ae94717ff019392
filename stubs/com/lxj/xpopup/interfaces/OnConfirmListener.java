// Stand-in for the com.lxj.xpopup library (not served by any registry): a confirm popup's OK.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
