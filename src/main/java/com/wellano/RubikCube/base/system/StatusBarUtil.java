/*
 * Static helpers that every screen calls in onCreate after setContentView: the bar colours first,
 * then the top bar padding. All of them do nothing for a null activity, view or context.
 */
package com.wellano.RubikCube.base.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status and navigation bar colours, and top bars that sit under the status bar.
 */
public class StatusBarUtil {

    /**
     * White navigation bar.
     */
    public static void setNavbarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        // Always white, whatever status bar colour is chosen.
        activity.getWindow().setNavigationBarColor(Color.WHITE);
    }

    /**
     * Status bar in the given colour resource, with dark icons (for light pages).
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes, true);
    }

    /**
     * Status bar in the given colour resource, with light icons (for dark pages).
     */
    public static void setStatusBarLightIcons(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes, false);
    }

    private static void setStatusBarColor(Activity activity, int colorRes, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would overlay the content; clearing that flag and enabling
        // system bar backgrounds is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // Reads the current flags so that other system UI flags are kept; only the
        // light-status-bar bit is set or cleared.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            // The light-status-bar bit switches the status bar icons to dark, for light
            // backgrounds.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Adds the status bar's height to the bar's top padding (and to a fixed height), so its content
     * starts below it.
     */
    public static void setMyBarHeight(View bar, Context context) {
        if (bar == null || context == null) {
            return;
        }
        int height = 0;
        // Read from the platform's status_bar_height dimension; if that is not found, height stays
        // 0 and the bar is not changed.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = context.getResources().getDimensionPixelSize(resId);
        }
        // Adds to the existing padding rather than setting it, so each call on the same bar adds
        // the height once more.
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(), bar.getPaddingBottom());
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // Only a fixed height is increased; wrap_content and match_parent are negative values and
        // grow through the padding alone. For example, a 48 dp bar under a 24 dp status bar
        // becomes 72 dp tall, with 48 dp left for its content.
        if (params != null && params.height > 0) {
            params.height += height;
            bar.setLayoutParams(params);
        }
    }
}
