// Stand-in for me.leefeng.promptlibrary (not served by any registry): a small prompt over the
// activity showing a success or error text, which fades in and closes itself after a while.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

public class PromptDialog {
    /** How long a success or error text stays before the prompt closes itself. */
    private static final long SHOW_TIME = 2000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::dismiss;
    private long viewAnimDuration = 300;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The fade-in time of the prompt's text.
     */
    public void setViewAnimDuration(long duration) {
        this.viewAnimDuration = duration;
    }

    public void showSuccess(String text) {
        show("✓ " + text);
    }

    public void showError(String text) {
        show("✕ " + text);
    }

    /**
     * Closes the prompt if it is showing.
     */
    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private void show(String text) {
        dismiss();
        if (activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        textView.setAlpha(0f);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(textView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        textView.animate().alpha(1f).setDuration(viewAnimDuration).start();
        handler.postDelayed(autoDismiss, viewAnimDuration + SHOW_TIME);
    }
}
