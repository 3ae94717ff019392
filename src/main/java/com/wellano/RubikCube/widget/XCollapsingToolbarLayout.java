/*
 * Overrides setScrimsShown, which the parent layout calls, and forwards only changes of the scrim
 * state to the one listener set with setOnScrimsListener.
 */
package com.wellano.RubikCube.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A CollapsingToolbarLayout that tells its OnScrimsListener when its scrim shows or hides
 * (the bar collapsing past the trigger height, or opening again).
 */
public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public interface OnScrimsListener {
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }

    private OnScrimsListener mListener;
    /**
     * Last state reported; it starts false, so the first call with true notifies and a first call
     * with false does not.
     */
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        // Repeated calls with an unchanged value still pass through to super but notify nobody.
        if (mScrimsShown != shown) {
            mScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, shown);
            }
        }
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }
}
