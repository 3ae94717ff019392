/*
 * Builds a VIEW intent for a URL, aimed at a specific app when that app is installed.
 */
package com.wellano.RubikCube.base;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens links in another app.
 */
public class UmUtils {

    /**
     * Opens url in the given activity of packageName when that app is installed, else in the
     * browser.
     */
    public static void openUrl(Context context, String url, String packageName, String activityName) {
        // Nothing happens for a null context or a null url.
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When the package is not installed, no component is set and the system picks any handler
        // for ACTION_VIEW.
        if (isInstalled(context, packageName)) {
            intent.setComponent(new ComponentName(packageName, activityName));
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法打开链接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager cannot see.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
