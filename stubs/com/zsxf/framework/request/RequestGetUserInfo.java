// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// user info by token, and log off.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    public static void getUserInfo(ReqUser bean, StringCallback callback) {
        PlatformRequest.post("/api/user/info", bean, callback);
    }

    public static void userLogOff(ReqUser bean, StringCallback callback) {
        PlatformRequest.post("/api/user/logoff", bean, callback);
    }
}
