// Stand-in for the com.lxj.xpopup library (not served by any registry): how the image viewer
// loads the image at a position into its ImageView.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object url, ImageView imageView);
}
