// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// banners by code.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqGetAdListBean;

public class RequestGetAdList {

    public static void getData(ReqGetAdListBean bean, StringCallback callback) {
        PlatformRequest.post("/api/ad/banner", bean, callback);
    }
}
