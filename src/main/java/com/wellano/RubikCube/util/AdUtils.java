/*
 * Shows a rewarded video ad before a feature runs, and calls the VideoListener when the feature
 * may go ahead. It first asks the ad platform for video ad settings. If that request fails, the
 * reply is not a success, or the reply carries no data, it shows a toast and calls the listener at
 * once, so the feature runs without an ad. Otherwise the settings go to the ad SDK, and the
 * listener fires only from the SDK's success callback with a valid reward.
 */
package com.wellano.RubikCube.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

public class AdUtils {

    public interface VideoListener{
        void onSuccess();
    }

    /**
     * The activity and context are only passed on to the ad SDK, and tag labels the log entries.
     * videoListener may be null, in which case every outcome only logs and shows toasts.
     */
    public static void getPlatformAdVideo(Activity activity,Context context,String tag,VideoListener videoListener) {
        // The try covers only building and dispatching the request during this call. The callbacks
        // run later, so exceptions thrown inside them are not caught here, and a caught exception
        // never calls the listener.
        try {
            ReqPlatAdBean params = new ReqPlatAdBean();
            params.setAdType("video");
            params.setAppId("YOUR_APP_ID");
            params.setAdsenseCode("YOUR_ADSENSE_CODE");
            // The channel comes from stored preferences, with a fixed fallback when none is
            // stored.
            params.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            params.setAppCode("1.1.8");

            RequestPlatAd.getAdsenseData(params, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(tag, "ERROR:" + e.getMessage());

                    ToastUtils.showShort("获取广告失败，功能直接使用");
                    if(videoListener!=null){
                        videoListener.onSuccess();
                    }



                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is first unwrapped by ResponseBaseUtils, and that unwrapped
                    // text is what gets checked, logged and parsed.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(tag, "返回" + realResponse);

                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespPlatAdBean respBean = gson.fromJson(realResponse, RespPlatAdBean.class);

                        // A success reply with no parsed body or no data is treated like a failed
                        // fetch, so the feature is let through.
                        if(respBean==null || respBean.getData()==null){
                            ToastUtils.showShort("获取广告失败，功能直接使用");
                            if(videoListener!=null){
                                videoListener.onSuccess();
                            }
                            return;
                        }
                        final ReqAdParamBean adParams = respBean.getData();


                        AdCommonUtils.sendAdRequest(adParams, context, activity, null, new AdCallBackListener() {
                            @Override
                            public void success(String params) {
                                Log.d(tag, "----------- success:----------- ");
                                Log.d(tag, "----------- isRewardValid:----------- " +adParams.isRewardValid());
                                // The listener needs to be non-null and the reward valid. The
                                // reward flag is read from the settings object at the moment of
                                // this callback, and a success without a valid reward calls
                                // nothing.
                                if(videoListener!=null && adParams.isRewardValid()){
                                    videoListener.onSuccess();
                                }
                            }
                            @Override
                            public void fail(String result) {
                                Log.d(tag, "----------- fail:----------- ");
                                ToastUtils.showShort("广告调用失败，请重试");
                            }
                            @Override
                            public void error(String result) {
                                Log.d(tag, "----------- error:----------- ");
                                Log.d(tag, "----------- isRewardValid:----------- " +adParams.isRewardValid());
                                ToastUtils.showShort("广告调用失败，请重试");

                            }
                            @Override
                            public void onTimeout(String result) {
                                Log.d(tag, "----------- onTimeout:----------- ");
                                ToastUtils.showShort("广告调用超时，请重试");

                            }
                            @Override
                            public void close(String result) {
                                Log.d(tag, "----------- close:----------- ");
                            }
                        });

                    }else {
                        ToastUtils.showShort("获取广告失败，功能直接使用");
                        if(videoListener!=null){
                            videoListener.onSuccess();
                        }

                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "getPlatformAd" + e.getMessage());
        }
    }
}
