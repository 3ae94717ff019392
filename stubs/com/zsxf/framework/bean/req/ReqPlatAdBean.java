// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// ad config request.
package com.zsxf.framework.bean.req;

public class ReqPlatAdBean {
    private String appId;
    private String adType;
    private String adsenseCode;
    private String channelNumber;
    private String appCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdsenseCode(String adsenseCode) {
        this.adsenseCode = adsenseCode;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
