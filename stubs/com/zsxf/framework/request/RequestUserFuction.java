// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// a user's usage quota of a product, and spending it.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;

public class RequestUserFuction {

    public static void getUserFunction(ReqUserFuction bean, StringCallback callback) {
        PlatformRequest.post("/api/function/get", bean, callback);
    }

    /**
     * Refused (code not "0") when fewer than useNum are left.
     */
    public static void editUseNum(ReqUserFuction bean, StringCallback callback) {
        PlatformRequest.post("/api/function/use", bean, callback);
    }
}
