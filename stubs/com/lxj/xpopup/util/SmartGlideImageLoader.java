// Stand-in for the com.lxj.xpopup library (not served by any registry): the image viewer's
// loader, on Glide.
package com.lxj.xpopup.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class SmartGlideImageLoader implements XPopupImageLoader {
    private final boolean originalSize;
    private final int placeholderRes;

    /**
     * @param originalSize   load the image at its own size (for zooming into a large picture)
     *                       rather than at the size of the view
     * @param placeholderRes shown while loading and when the load fails
     */
    public SmartGlideImageLoader(boolean originalSize, int placeholderRes) {
        this.originalSize = originalSize;
        this.placeholderRes = placeholderRes;
    }

    /**
     * While loading, the picture the view already shows stays (or placeholderRes when it shows
     * none).
     */
    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(url).error(placeholderRes);
        Drawable shown = imageView.getDrawable();
        request = shown != null ? request.placeholder(shown) : request.placeholder(placeholderRes);
        if (originalSize) {
            request = request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        request.into(imageView);
    }
}
