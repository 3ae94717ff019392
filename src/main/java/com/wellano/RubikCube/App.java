/*
 * Sets up process-wide services once at start, then fetches remote config values into SPUtils.
 * onCreate runs these steps in order: it stores the application context and initialises utilcode,
 * opens the greenDAO database and keeps one session, installs a shared OkHttp client with
 * 10-second timeouts, and only then sends one config request per key. The static context and
 * session are exposed through the getters and stay null until onCreate has run. The config
 * requests are asynchronous, so values reach SPUtils in whatever order the answers arrive. Until
 * then, a reader sees the value stored by an earlier run, or its own default.
 */
package com.wellano.RubikCube;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.wellano.RubikCube.dao.DaoMaster;
import com.wellano.RubikCube.dao.DaoSession;
import com.wellano.RubikCube.util.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The application: sets up utilcode, the greenDAO session and the HTTP client, then loads the
 * remote config into SPUtils, where the screens and InitAdConfig read it.
 */
public class App extends Application {
    private static final String TAG = "App";

    /**
     * Remote config keys stored under the same key ("frequently" is the FAQ page's address, which
     * MyFragment reads). app.recommend.switch is the user's own setting
     * (SetActivity) and is not among them.
     */
    private static final String[] CONFIG_KEYS = {
            Config.APP_FREQUENTLY_SWITCH, Config.App_Renewal_Agreement, Config.App_Vip_Service_Protocol,
            Config.App_Pay_Preferential, Config.App_Wx_Group_Switch, Config.App_Shopping_Switch,
            Config.App_Filing_Switch, Config.APP_QQ_GROUP_SWITCH, "frequently"
    };

    /**
     * Static, and assigned only in onCreate, so getContext returns null before the Application is
     * created.
     */
    private static Context context;
    private static DaoSession daoSession;

    public static Context getContext() {
        return context;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "rubikcube.db");
        // DevOpenHelper recreates the tables when the schema version changes, so stored rows do
        // not survive such an upgrade; the session is kept for the life of the process.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();

        // Installed before loadRemoteConfig so that the client with these timeouts is in place
        // before the first request is sent.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());

        loadRemoteConfig();
    }

    private void loadRemoteConfig() {
        for (String key : CONFIG_KEYS) {
            getConfig(key);
        }
        // InitAdConfig.KEYS are fetched the same way and stored under their own key names.
        for (String key : InitAdConfig.KEYS) {
            getConfig(key);
        }
    }

    /**
     * Stores the first value the platform holds for key. Errors and empty answers keep what is
     * stored.
     */
    private void getConfig(String key) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId(Config.MY_APP_ID);
            // The channel falls back to a fixed default when none has been stored.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
            reqConfig.setAppCode("1.1.8");
            reqConfig.setKeyword(key);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String returnStr = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(returnStr)) {
                        ConfigBean bean = new Gson().fromJson(returnStr, ConfigBean.class);
                        // Only the first entry of the data list is used; for example, an answer
                        // with two entries for one key stores the first entry's configValue.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            String value = bean.getData().get(0).getConfigValue();
                            // A null value leaves the previously stored value in place instead of
                            // writing null.
                            if (value != null) {
                                SPUtils.getInstance().put(key, value);
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failures are only logged, and the key keeps whatever an earlier run stored.
                    Log.d(TAG, "config " + key + ": " + e.getMessage());
                }
            });
        } catch (Exception e) {
            // A failure while building or sending is only printed, and loadRemoteConfig still goes
            // on to request the next key.
            e.printStackTrace();
        }
    }
}
