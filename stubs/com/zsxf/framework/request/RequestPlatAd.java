// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// an ad placement's settings.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

public class RequestPlatAd {

    /**
     * The stand-in has no ads: the answer succeeds without data.
     */
    public static void getAdsenseData(ReqPlatAdBean bean, StringCallback callback) {
        PlatformRequest.post("/api/ad/adsense", bean, callback);
    }
}
