// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// feedback submit and list.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBackBean;

public class RequestFeedBack {

    public static void addFeedBack(ReqFeedBackBean bean, StringCallback callback) {
        PlatformRequest.post("/api/feedback/add", bean, callback);
    }

    public static void getList(ReqFeedBackBean bean, StringCallback callback) {
        PlatformRequest.post("/api/feedback/list", bean, callback);
    }
}
