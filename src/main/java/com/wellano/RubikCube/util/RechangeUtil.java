/*
 * Static helpers: one maps a product period code to its display word, the other turns dp into
 * pixels.
 */
package com.wellano.RubikCube.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Helpers for showing recharge products.
 */
public class RechangeUtil {

    /**
     * The period word that follows a product's value, e.g. value 1 and type "year" read "1年".
     * An unknown type gives an empty string.
     */
    public static String setProductType(String productType) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (productType == null) {
            return "";
        }
        switch (productType) {
            case "day":
                return "天";
            case "week":
                return "周";
            case "month":
                return "个月";
            case "quarter":
                return "季";
            case "year":
                return "年";
            default:
                return "";
        }
    }

    /**
     * Scales by the screen density and rounds to the nearest pixel; e.g. 3 dp at density 1.5 is
     * 4.5, which rounds to 5.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
