// Stand-in for the maker's com.zsxf.framework library (not served by any registry): shows an ad for
// a placement. There is no ad network here, so no ad ever fills.
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdCommonUtils {

    /**
     * Never fills: reports fail at once.
     */
    public static void sendAdRequest(ReqAdParamBean params, Context context, Activity activity, ViewGroup container,
                                     AdCallBackListener listener) {
        if (listener != null) {
            listener.fail("no fill");
        }
    }
}
