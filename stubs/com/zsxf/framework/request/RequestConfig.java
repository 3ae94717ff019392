// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// config values by keyword.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {

    public static void getData(ReqConfig bean, StringCallback callback) {
        PlatformRequest.post("/api/config", bean, callback);
    }
}
