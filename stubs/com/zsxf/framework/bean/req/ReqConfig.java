// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// config request by keyword.
package com.zsxf.framework.bean.req;

public class ReqConfig {
    private String appId;
    private String keyword;
    private String channelNumber;
    private String appCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
