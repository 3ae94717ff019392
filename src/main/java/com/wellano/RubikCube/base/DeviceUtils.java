/*
 * Sends a device registration to the platform, using the stored channel and a device id, until one
 * attempt is accepted.
 */
package com.wellano.RubikCube.base;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.util.Config;
import com.wellano.RubikCube.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqDeviceBean;
import com.zsxf.framework.request.RequestDevice;

import java.util.UUID;

import okhttp3.Call;

/**
 * Registers this install with the platform, once: the flag is stored after the platform accepts it.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /**
     * Stored only after the platform reports success.
     */
    private static final String DEVICE_ADDED = "device_added";
    /**
     * Key of the fallback id, which is created once and reused on later launches.
     */
    private static final String DEVICE_ID = "device_id";

    public static void addDevice(Activity activity) {
        // Installs that are already accepted skip the request; a failed or rejected attempt leaves
        // the flag unset, so the next call tries again.
        if (SPUtils.getInstance().getBoolean(DEVICE_ADDED, false)) {
            return;
        }
        ReqDeviceBean bean = new ReqDeviceBean();
        bean.setAppId(Config.MY_APP_ID);
        bean.setDeviceId(getDeviceId(activity));
        bean.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
        bean.setAppCode("1.1.8");
        RequestDevice.addDevice(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "addDevice: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // Only a successful answer sets the flag; errors are just logged.
                if (ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                    SPUtils.getInstance().put(DEVICE_ADDED, true);
                }
            }
        });
    }

    /**
     * ANDROID_ID, or a random id kept for this install when there is none.
     */
    private static String getDeviceId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Without an ANDROID_ID the stored random id is used. One is generated and stored the
        // first time it is needed, so it stays the same for as long as the app's stored data is
        // kept.
        if (EmptyUtils.isEmpty(id)) {
            id = SPUtils.getInstance().getString(DEVICE_ID, "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SPUtils.getInstance().put(DEVICE_ID, id);
            }
        }
        return id;
    }
}
