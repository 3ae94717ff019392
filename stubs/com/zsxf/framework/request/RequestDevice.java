// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// device registration.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqDeviceBean;

public class RequestDevice {

    public static void addDevice(ReqDeviceBean bean, StringCallback callback) {
        PlatformRequest.post("/api/device/add", bean, callback);
    }
}
