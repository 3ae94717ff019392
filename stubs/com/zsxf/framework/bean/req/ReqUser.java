// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// user request (info, log off).
package com.zsxf.framework.bean.req;

public class ReqUser {
    private String appId;
    private String token;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
