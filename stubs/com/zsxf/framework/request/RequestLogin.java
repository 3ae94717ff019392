// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// login at the platform.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

public class RequestLogin {

    /**
     * Answer: data is the issued token.
     */
    public static void login(ReqLoginBean bean, StringCallback callback) {
        PlatformRequest.post("/api/user/login", bean, callback);
    }
}
