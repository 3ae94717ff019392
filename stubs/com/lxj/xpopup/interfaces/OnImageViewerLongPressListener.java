// Stand-in for the com.lxj.xpopup library (not served by any registry): a long press on the
// image viewer's image at the given position.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
