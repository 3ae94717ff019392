// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// device registration.
package com.zsxf.framework.bean.req;

public class ReqDeviceBean {
    private String appId;
    private String deviceId;
    private String channelNumber;
    private String appCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }
}
