/*
 * Starts another activity from a given one, either plainly or waiting for a result, and can play a
 * slide transition. Every overload builds or passes an Intent and ends in the four-argument Intent
 * version. When omitted, the request code defaults to -1 and animation defaults to on.
 */
package com.wellano.RubikCube.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellano.RubikCube.R;

public class IntentUtils {

    /**
     * 跳转指定Activity
     *
     * @param baseActivity
     * @param intent
     */
    public static void toActivity(final Activity baseActivity, Intent intent) {
        toActivity(baseActivity, intent, -1, true);
    }

    /**
     * 跳转指定Activity
     *
     * @param baseActivity
     * @param intent
     */
    public static void toActivity(final Activity baseActivity, Intent intent, boolean isAnimotor) {
        toActivity(baseActivity, intent, -1, isAnimotor);
    }

    /**
     * 跳转指定Activity
     *
     * @param baseActivity
     * @param intent
     * @param resultCode
     */
    public static void toActivity(final Activity baseActivity, Intent intent, int resultCode) {
        toActivity(baseActivity, intent, resultCode, true);
    }

    /**
     * 跳转指定Activity
     *
     * @param baseActivity
     * @param intent
     * @param resultCode
     */
    public static void toActivity(final Activity baseActivity, Intent intent, int resultCode, boolean isAnimotor) {
        final Intent mIntent = intent;
        final int requestCode = resultCode;
        final boolean showAnimation = isAnimotor;
        final Activity activity = baseActivity;
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // A negative value starts the activity without a result. 0 or above goes to
                // startActivityForResult, and the answer arrives in the activity's
                // onActivityResult with that code.
                if (requestCode < 0) {
                    activity.startActivity(mIntent);
                } else {
                    activity.startActivityForResult(mIntent, requestCode);
                }
                if (showAnimation) {
                    // The transition must come after the start call, because
                    // overridePendingTransition applies to the activity change just requested.
                    activity.overridePendingTransition(R.anim.right_push_in, R.anim.left_push_out);
                }
            }
        };
        // runOnUiThread runs the start at once when already on the UI thread and otherwise posts
        // it. This method may therefore return before the activity has started.
        activity.runOnUiThread(mRunnable);
    }

    /**
     * 跳转指定Activity
     *
     * @param baseActivity 当前Activity
     * @param cls          跳转到的Class
     */
    public static void toActivity(Activity baseActivity, Class<?> cls, Boolean isAnimotor) {
        Intent intent = new Intent(baseActivity, cls);
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        toActivity(baseActivity, intent, isAnimotor);
    }

    /**
     * 跳转指定Activity
     *
     * @param baseActivity 当前Activity
     * @param cls          跳转到的Class
     */
    public static void toActivity(Activity baseActivity, Class<?> cls, int resultCode, Boolean isAnimotor) {
        Intent intent = new Intent(baseActivity, cls);
        toActivity(baseActivity, intent, resultCode, isAnimotor);
    }

    /**
     * 跳转指定Activity
     *
     * @param baseActivity 当前Activity
     * @param cls          跳转到的Class
     */
    public static void toActivity(final Activity baseActivity, Class<?> cls, Bundle bundle, int resultCode, Boolean showAnimation) {
        final Intent intent = new Intent(baseActivity, cls);
        // The receiving activity must read the Bundle as the single extra named "Bundle", not as
        // top-level extras.
        intent.putExtra("Bundle", bundle);
        toActivity(baseActivity, intent, resultCode, showAnimation);
    }
}
