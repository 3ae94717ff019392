// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// banner request by code.
package com.zsxf.framework.bean.req;

public class ReqGetAdListBean {
    private String appId;
    private String code;
    private String appCode;
    private String channelNumber;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }
}
