// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// VIP products by use type and filter or product code.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {

    public static void getData(ReqRechageBean bean, StringCallback callback) {
        PlatformRequest.post("/api/product/list", bean, callback);
    }
}
