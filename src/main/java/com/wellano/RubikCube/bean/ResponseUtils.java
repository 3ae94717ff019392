/*
 * Keeps the login and membership state in SPUtils preferences under fixed string keys, and judges
 * JSON responses as successful when their code is "0". Being logged in means only that a token is
 * stored. updateLogin refreshes the stored type, expiry, name and avatar from the server in the
 * background, and loginOut resets the token and membership. toLoginBean turns a third-party login
 * map into a request bean, and a separate flag records whether the user's profile data has
 * changed.
 */
package com.wellano.RubikCube.bean;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.util.DateUtils;
import com.wellano.RubikCube.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Date;
import java.util.Map;

import okhttp3.Call;

public class ResponseUtils {

    /**
     * Returns true only when s is non-empty, parses as RespCommon and has code "0"; any exception
     * while parsing or reading the code also ends in false.
     */
    static public boolean isSuccess(String s) {
        try {
            if (!EmptyUtils.isEmpty(s)) {
                RespCommon respCommon = new Gson().fromJson(s, RespCommon.class);
                if ("0".equals(respCommon.getCode())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static public String getUserToken() {
        return SPUtils.getInstance().getString("login_token", "");
    }

    static public void setUserToken(String token) {
        SPUtils.getInstance().put("login_token", token);
    }

    /**
     * Checks only that the token is non-empty; the expiry date is not consulted here.
     */
    static public boolean isLogin() {
        String token = SPUtils.getInstance().getString("login_token", "");
        if (EmptyUtils.isNotEmpty(token)) {
            return true;
        }
        return false;
    }

    static public void setUserType(String userType) {
        SPUtils.getInstance().put("user_type", userType);
    }

    static public String getUserName() {
        return SPUtils.getInstance().getString("user_name", "");
    }

    static public void setUserName(String userName) {
        SPUtils.getInstance().put("user_name", userName);
    }

    static public String getUserAvatar() {
        return SPUtils.getInstance().getString("user_avatar", "");
    }

    static public void setUserAvatar(String avatar) {
        SPUtils.getInstance().put("user_avatar", avatar);
    }

    static public void setExpiresDate(String date) {
        SPUtils.getInstance().put("expires_date", date);
    }

    /**
     * Reformats the stored expiry through DateUtils into formatType; a missing or empty value, or
     * a failed conversion, gives "".
     */
    static public String getExpiresDate(String formatType) {
        try {
            String s = SPUtils.getInstance().getString("expires_date");
            if (EmptyUtils.isNotEmpty(s)) {
                return DateUtils.dateToString(s, formatType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats the expiry into a fixed pattern, parses it back with that same pattern, and returns
     * DateUtils.differentDays from now to that date as a string; "0" when there is no date or any
     * step fails.
     */
    static public String getExpiresDateDays() {
        try {
            String s = getExpiresDate("yyyy-MM-dd HH:mm:ss");
            if (EmptyUtils.isNotEmpty(s)) {
                Date date = DateUtils.parseDate(s, "yyyy-MM-dd HH:mm:ss");
                return String.valueOf(DateUtils.differentDays(new Date(), date));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Only the exact value "1" counts as a member; a missing key defaults to "" and is not.
     */
    static public boolean isVipUser() {
        String userType = SPUtils.getInstance().getString("user_type", "");
        if (EmptyUtils.isNotEmpty(userType) && "1".equals(userType)) {
            return true;
        }
        return false;
    }

    /**
     * Name, avatar and the profile-update flag are left in place; only the token, type ("0") and
     * expiry are reset.
     */
    static public void loginOut() {
        setUserToken("");
        setUserType("0");
        setExpiresDate("");
    }

    /**
     * Returns at once and does nothing when there is no token; otherwise the stored values change
     * later, in the callbacks, so reads made right after this call still see the old state.
     */
    static public void updateLogin() {
        try {
            if (isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("RubikCube");
                reqUser.setToken(getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error does not mean the token was refused, so the login is
                        // kept; the stored membership is reset as loginOut would.
                        setUserType("0");
                        setExpiresDate("");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The framework unwraps the raw body before the code check.
                        String s = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(s)) {
                            RespUserInfoBean userInfo = new Gson().fromJson(s, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo data = userInfo.getData();
                            setUserType(data.getUserType());
                            setExpiresDate(data.getEndDate());
                            setUserName(data.getUserName());
                            setUserAvatar(data.getAvatar());
                        } else {
                            // A reply that is not a success is taken as a refused token and logs
                            // the user out, unlike a network error.
                            loginOut();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the keys uid, gender, iconurl and screen_name; a missing key leaves that field null,
     * and type becomes the account type.
     */
    public static ReqLoginBean toLoginBean(Map<String, String> info, String type){
        ReqLoginBean loginBean = new ReqLoginBean();
        String uid = info.get("uid");
        String gender = info.get("gender");
        String iconUrl = info.get("iconurl");
        String screen_name = info.get("screen_name");

        loginBean.setAccountType(type);
        loginBean.setAvatar(iconUrl);
        loginBean.setLoginAccount(uid);
        loginBean.setNickName(screen_name);
        // Maps "男" to "0" and "女" to "1"; any other value, including null, becomes "2".
        if("男".equals(gender)){
            loginBean.setSex("0");
        } else if("女".equals(gender)) {
            loginBean.setSex("1");
        } else {
            loginBean.setSex("2");
        }

        return loginBean;
    }


    /**
     * 清理用户资料更新标识
     */
    public static void clearUserDataUpdate() {
        // isUserDataUpdate treats only "1" as set, so writing "0" clears the flag.
        SPUtils.getInstance().put("user_data_update", "0");
    }

    /**
     * 用户资料是否更新
     * @return
     */
    public static boolean isUserDataUpdate() {
        if("1".equals(SPUtils.getInstance().getString("user_data_update", "0"))) {
            return true;
        }
        return false;
    }

    /**
     * 设置用户资料更新标识
     */
    public static void setUserDataUpdate(String flag) {
        // Any string is stored; every value other than "1" reads back as false.
        SPUtils.getInstance().put("user_data_update", flag);
    }
}
