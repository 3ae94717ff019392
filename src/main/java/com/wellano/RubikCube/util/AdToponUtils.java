/*
 * Sends a ReqPlatAdBean for one interstitial position through RequestPlatAd and checks the decoded
 * reply with ResponseUtils and Gson. Only when the reply carries data does it create an
 * ATInterstitial under the same id and load it. The ad is then shown from the load callback on the
 * activity held by this instance. Each call builds a fresh request and ad object, and nothing is
 * kept between calls.
 */
package com.wellano.RubikCube.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

/**
 * Interstitial ads: asks the platform whether an ad position is served, then loads the
 * interstitial and shows it once it has loaded. Failures are only logged.
 */
public class AdToponUtils {
    /**
     * Needed at show time, when the load callback checks isFinishing; the context only builds the
     * ATInterstitial.
     */
    private final Activity activity;
    private final Context context;
    private final String TAG;

    public AdToponUtils(Activity activity, Context context, String tag) {
        this.activity = activity;
        this.context = context;
        this.TAG = tag;
    }

    public void getPlatformAd(String adId) {
        // The catch covers only building and sending the request; exceptions thrown later inside
        // the callbacks are not caught here.
        try {
            ReqPlatAdBean params = new ReqPlatAdBean();
            params.setAdType("interstitial");
            params.setAppId(Config.MY_APP_ID);
            params.setAdsenseCode(adId);
            // The channel number comes from SPUtils, with a fixed default when none is stored.
            params.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
            params.setAppCode("1.1.8");
            RequestPlatAd.getAdsenseData(params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "getPlatformAd: " + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // A reply that is not a success ends here with only a log line, so no ad is
                    // loaded.
                    if (!ResponseUtils.isSuccess(realResponse)) {
                        Log.d(TAG, "getPlatformAd: " + realResponse);
                        return;
                    }
                    RespPlatAdBean respBean = new Gson().fromJson(realResponse, RespPlatAdBean.class);
                    // A success without data means the position has nothing to serve.
                    if (respBean == null || respBean.getData() == null) {
                        Log.d(TAG, "getPlatformAd: no ad for " + adId);
                        return;
                    }
                    // The same id is used as the adsense code on the platform and as the placement
                    // id of the interstitial.
                    showInterstitial(adId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInterstitial(String placementId) {
        ATInterstitial interstitial = new ATInterstitial(context, placementId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Loading can finish after the user has left the screen, so a finishing activity
                // gets no ad; isAdReady is checked again before showing.
                if (!activity.isFinishing() && interstitial.isAdReady()) {
                    interstitial.show(activity);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(String error) {
                Log.d(TAG, "interstitial load failed: " + error);
            }
        });
        interstitial.load();
    }
}
