/*
 * Handles sign-in and refreshes the signed-in user's data. authLogin opens the framework's
 * LoginBaseActivity for a result. The UMAuthListener field turns a finished third-party
 * authorization into a server login through sendLogin. A successful login stores the token and
 * then calls getUserInfo, which stores the user type and end date. The activity and PromptDialog
 * given at construction are shared by all these callbacks.
 */
package com.wellano.RubikCube.util;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class LoginUtils {
    private Activity activity;
    private PromptDialog promptDialog;
    /**
     * Every outcome closes promptDialog. Only onComplete goes on to the server login, passing
     * along the data map returned by the platform.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            promptDialog.dismiss();
            // loginType starts as "2", so WEIXIN and any platform other than QQ send "2". QQ sends
            // "3".
            String loginType = "2";
            if ("QQ".equals(platform.toString())) {
                loginType = "3";
            } else if ("WEIXIN".equals(platform.toString())) {
                loginType = "2";
            }
            ReqLoginBean loginBean = ResponseUtils.toLoginBean(data, loginType);
            sendLogin(loginBean);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            promptDialog.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            promptDialog.dismiss();
        }

    };

    public LoginUtils(Activity context) {
        this.activity = context;
        this.promptDialog = new PromptDialog(context);
    }

    public void authLogin() {
        Intent intent = new Intent(activity, LoginBaseActivity.class);
        intent.putExtra("myAppId", Config.MY_APP_ID);
        // The same 2457 is passed as the extra and as the request code, so the caller's
        // onActivityResult must check for 2457.
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        // The channel number comes from preferences, with "Umeng" used when none is stored.
        intent.putExtra("channelNo", SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));
        intent.putExtra("appVersion", "1.1.8");
        intent.putExtra("platform", "android");
        activity.startActivityForResult(intent, 2457);
    }

    /**
     * 调用登录接口
     *
     * @param loginBean
     */
    private void sendLogin(ReqLoginBean loginBean) {
        try {
            // appId is set here and replaces whatever toLoginBean put in the bean.
            loginBean.setAppId(Config.MY_APP_ID);
            RequestLogin.login(loginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // Both branches work on the text from ResponseBaseUtils.getRealResponse, not
                    // on the raw response.
                    String json = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(json)) {
                        promptDialog.showSuccess("登录成功");
                        Gson gson = new Gson();
                        RespLoginBean respLoginBean = gson.fromJson(json, RespLoginBean.class);
                        // The token is saved before getUserInfo runs, because getUserInfo reads it
                        // back through ResponseUtils.getUserToken for its request.
                        ResponseUtils.setUserToken(respLoginBean.getData());
                        ResponseUtils.setUserDataUpdate("1");
                        getUserInfo();
                    } else {
                        Gson gson = new Gson();
                        RespCommon respCommon = gson.fromJson(json, RespCommon.class);
                        // A failure without a message shows the generic error prompt. A failure
                        // with a message closes the prompt and shows the message in a confirm
                        // popup whose buttons do nothing.
                        if (com.blankj.utilcode.util.StringUtils.isEmpty(respCommon.getMsg())) {
                            promptDialog.showError("登录失败");
                        } else {
                            promptDialog.dismiss();
                            new XPopup.Builder(activity)
                                    .asConfirm("提示", respCommon.getMsg(),
                                            "", "确定",
                                            () -> {
                                            }, () -> {
                                            }, false)
                                    .show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only errors raised while building or sending the request land here. The callbacks
            // run later and are not covered by this catch.
            e.printStackTrace();
        }
    }

    /**
     * Static, so other code can refresh user data without an instance. Nothing is sent unless
     * ResponseUtils.isLogin() is true.
     */
    public static void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser userReq = new ReqUser();
                userReq.setAppId(Config.MY_APP_ID);
                userReq.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(userReq, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure logs the user out. A reply that is not a success
                        // leaves the stored login untouched.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(json)) {
                            Gson gson = new Gson();
                            RespUserInfoBean respUserInfoBean = gson.fromJson(json, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            // The user type and end date are stored from the reply's data object;
                            // its other fields are not kept.
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                        }
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
