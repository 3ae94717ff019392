// Stand-in for the com.lxj.xpopup library (not served by any registry): the popup builder.
// A confirm popup is an androidx.appcompat AlertDialog; the image viewer is a full-screen Dialog
// showing one image.
package com.lxj.xpopup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean destroyOnDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * When true, a dismissed popup cannot be shown again.
         */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /**
         * The confirm button calls onConfirm; the cancel button (left out when isHideCancel is
         * true or cancelText is empty) and cancelling the dialog call onCancel.
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                       CharSequence confirmText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(confirmText, (dialog, which) -> {
                        if (confirmListener != null) {
                            confirmListener.onConfirm();
                        }
                    })
                    .setOnCancelListener(dialog -> {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    });
            if (!isHideCancel && !TextUtils.isEmpty(cancelText)) {
                builder.setNegativeButton(cancelText, (dialog, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                });
            }
            return new BasePopupView(builder.create(), destroyOnDismiss);
        }

        /**
         * Shows one image full screen on bgColor, loaded through imageLoader, starting from the
         * picture srcView shows. A long press reports position 0 to longPressListener; a tap
         * dismisses. With a single image, isInfinite and the placeholder settings (shown in the
         * library while an image animates out of srcView) change nothing; no save button is shown.
         */
        public BasePopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite,
                                           int placeholderColor, int placeholderStroke, int placeholderRadius,
                                           boolean isShowSaveBtn, int bgColor, XPopupImageLoader imageLoader,
                                           OnImageViewerLongPressListener longPressListener) {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(bgColor);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (srcView != null && srcView.getDrawable() != null
                    && srcView.getDrawable().getConstantState() != null) {
                imageView.setImageDrawable(srcView.getDrawable().getConstantState().newDrawable());
            }
            root.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setContentView(root);

            BasePopupView popupView = new BasePopupView(dialog, destroyOnDismiss);
            View.OnClickListener dismiss = v -> popupView.dismiss();
            root.setOnClickListener(dismiss);
            imageView.setOnClickListener(dismiss);
            imageView.setOnLongClickListener(v -> {
                if (longPressListener != null) {
                    longPressListener.onLongPressed(popupView, 0);
                }
                return true;
            });
            if (imageLoader != null) {
                imageLoader.loadImage(0, url, imageView);
            }
            return popupView;
        }
    }
}
