/*
 * Builds the account screen. It inflates the layout and shows or hides the membership and
 * customer-service entries by the payment flag. When a token is stored, it fills the name, avatar
 * and membership tip from a user-info request; otherwise it shows a login prompt. A successful
 * user-info answer saves the user type and expiry through ResponseUtils, then chains a request
 * whose remaining count is stored in SPUtils as "cube" and "funcId". Two config requests fill the
 * contact texts. The login screen returns its token to onActivityResult under request code 2457,
 * and onResume then refreshes the screen from the stored login state.
 */
package com.wellano.RubikCube.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.TipDialog;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.activity.FeedBackActivity;
import com.wellano.RubikCube.activity.FrequentlyActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.activity.SetActivity;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.wellano.RubikCube.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Registered as the click listener only for the login area and the membership entry; the other
 * entries get their own anonymous listeners in initListen.
 */
public class MyFragment extends Fragment implements View.OnClickListener{
    private ConstraintLayout me_shizhe ,cl_login;
    private ConstraintLayout toUContact_us,rlVip ;
    private ImageView vip_img ;
    private TextView mineQq, mineUs,text_userName,tips;
    private LinearLayout customerService;
    private PromptDialog promptDialog;
    private LinearLayout problem,feedback;
    private ImageView me_handimage;
    private String TAG = "MyFragment";

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // initView must run first, because initData's callbacks write to mineQq and mineUs and
        // initListen attaches listeners to views that initView looks up; either called earlier
        // would meet null fields.
        initView(view);
        initData();
        initListen();
        return view;
    }


    /**
     * Every view is bound before onOperation and setFrequently run, since both change visibility
     * or layout of these fields.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private void initView(@NonNull View view) {
        rlVip = view.findViewById(R.id.rl_vip);
        rlVip.setOnClickListener(this);
        text_userName = view.findViewById(R.id.text_userName);
        me_handimage = view.findViewById(R.id.me_handimage);
        me_shizhe = view.findViewById(R.id.me_shizhe);
        cl_login = view.findViewById(R.id.cl_login);
        cl_login.setOnClickListener(this);
        mineQq = view.findViewById(R.id.mine_qq);
        mineUs = view.findViewById(R.id.mine_us);
        toUContact_us = view.findViewById(R.id.toUContact_us);
        tips = view.findViewById(R.id.tips);
        vip_img = view.findViewById(R.id.vip_img);
        customerService = view.findViewById(R.id.customerService);
        problem = view.findViewById(R.id.problem);
        feedback = view.findViewById(R.id.feedback);

        onOperation();

        setFrequently();

    }

    /**
     * Lays out the footer by InitAdConfig.isOpenPayFlag, then either starts the asynchronous
     * user-info request or shows the logged-out state at once.
     */
    private void onOperation(){
        if(InitAdConfig.isOpenPayFlag()){
            rlVip.setVisibility(View.VISIBLE);
            customerService.setVisibility(View.VISIBLE);
            // Width 0 lets the weight set the size, at full height. With payment on, the problem
            // item takes weight 4 beside the customer service entry; with it off, it takes weight 1.
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4.0f));
            // With payment on, feedback sits at the end beside the wider problem item; with
            // payment off, it is centred in its equal share.
            feedback.setGravity(Gravity.END);
        }else{
            rlVip.setVisibility(View.GONE);
            customerService.setVisibility(View.GONE);
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            feedback.setGravity(Gravity.CENTER);
        }
        // When logged in, the name, avatar and tip keep their layout values until the getUserInfo
        // answer arrives.
        if(ResponseUtils.isLogin()){
            getUserInfo();
        }else{
            text_userName.setText("登录/注册");
            Glide.with(requireActivity())
                    .load(R.mipmap.defaults).fitCenter().into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    /**
     * Re-checks isLogin so no request goes out without a token. On success, the membership data is
     * saved before the screen is filled, because isVipUser and getExpiresDate in the same handler
     * read it back from ResponseUtils.
     */
    private void getUserInfo(){
        try {
            if(ResponseUtils.isLogin()){
                ReqUser user = new ReqUser();
                user.setAppId("RubikCube");
                user.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(user,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error does not mean the token was refused, so the login is
                        // kept; the stored membership is reset as loginOut would.
                        ResponseUtils.setUserType("0");
                        ResponseUtils.setExpiresDate("");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // getRealResponse unwraps the raw body and isSuccess decides whether it is
                        // parsed; a failing answer leaves the screen and stored membership
                        // unchanged.
                        String returnStr =  ResponseBaseUtils.getRealResponse(response);
                        if(ResponseUtils.isSuccess(returnStr)){
                            RespUserInfoBean  respUserInfoBean = new Gson().fromJson(returnStr, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            text_userName.setText(userInfo.getUserName());
                            if(getContext() == null){
                                // The screen was left before the answer came: no image to load.
                            } else if(EmptyUtils.isEmpty(userInfo.getAvatar())){
                                Glide.with(requireActivity())
                                        .load(R.mipmap.defaults).fitCenter().into(me_handimage);
                            } else {
                                Glide.with(getContext())
                                        .load(userInfo.getAvatar()).fitCenter().into(me_handimage);
                            }
                            if(ResponseUtils.isVipUser()){
                                // The expiry is read back from the value just stored and formatted
                                // with the pattern yyyy-MM-dd.
                                tips.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                vip_img.setVisibility(View.VISIBLE);
                            }else{
                                // Non-members are invited to join only when payment is on; with
                                // payment off there is nothing to buy, so both the tip and the
                                // badge are hidden.
                                if(InitAdConfig.isOpenPayFlag()){
                                    tips.setVisibility(View.VISIBLE);
                                    tips.setText("成为会员享受更多特权");
                                    vip_img.setVisibility(View.GONE);
                                }else{
                                    tips.setVisibility(View.GONE);
                                    vip_img.setVisibility(View.GONE);
                                }
                            }
                            // Runs only after a successful profile answer, so the count is
                            // requested with a token the server has just accepted.
                            getCubeData();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each key is a separate request; the answers may arrive in either order, and setValue routes
     * each one by its key.
     */
    private void initData() {
        getValue("app.contact.qq.url");
        getValue("app.contact.url");
    }

    private void initListen() {
        me_shizhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings, the problem page and feedback open as new activities; none of them
                // return a result to this fragment.
                Intent intent = new Intent(getContext(), SetActivity.class);
                startActivity(intent);        }
        });
        toUContact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The stored group key is used when present, and the literal is the fallback
                    // when nothing is stored.
                    String qqGroup = SPUtils.getInstance().getString("app.qq.group.switch","jIpJeOd8X160KXJZaLxDjBGn509gEuAK");
                    joinQQGroup(qqGroup);
            }
        });
        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No default is given here; setVipUri treats an empty value like the built-in
                // group key and swaps in its own link.
                String weChatUrl = SPUtils.getInstance().getString("app.wx.group.switch");
                setVipUri(weChatUrl);
            }
        });
        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored "frequently" value is sent as the page url with frequentlyBoole true;
                // with nothing stored, the page opens with frequentlyBoole false and no url extra.
                if(!StringUtils.isEmpty(SPUtils.getInstance().getString("frequently"))){
                    startActivity(new Intent(getContext(), FrequentlyActivity.class).putExtra("frequentlyBoole",true).putExtra("url", SPUtils.getInstance().getString("frequently")).putExtra("title","常见问题"));
                } else {
                    startActivity(new Intent(getActivity(), FrequentlyActivity.class).putExtra("frequentlyBoole",false).putExtra("title","常见问题"));
                }

            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Asks the config service for one keyword, sending app id, app code and the stored channel
     * number, which has a built-in fallback. Only the first entry's value is used. An empty list,
     * a failed answer or any error leaves the text view as it was.
     */
    public void getValue(String key) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("RubikCube");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","huawei"));
            reqConfig.setAppCode("1.1.8");
            reqConfig.setKeyword(key);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String returnStr = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(returnStr)) {
                        ConfigBean bean = new Gson().fromJson(returnStr, ConfigBean.class);
                        if (bean != null && bean.getData() != null &&bean.getData().size() > 0) {
                            String value = bean.getData().get(0).getConfigValue();
                            setValue(key, value);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Any key other than app.contact.qq.url goes to mineUs, so only the two keys sent by initData
     * should reach here.
     */
    public void setValue(String key, String value) {
        if ("app.contact.qq.url".equals(key)) {
            mineQq.setText(value);
        } else {
            mineUs.setText(value);
        }
    }
    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()){
            case R.id.cl_login:
                // A tap on the login area does nothing once a token is stored.
                if(!ResponseUtils.isLogin()){
                    authLogin();
                }
                break;
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
        }
    }

    /**
     * Opens the framework login screen with app id, version, channel and platform. resultKey names
     * the extra that carries the token back, and 2457 must match the code checked in
     * onActivityResult.
     */
    public void authLogin(){
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", "RubikCube");
        intent.putExtra("requestCode",2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion",  "1.1.8");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no","huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(ResponseUtils.isLogin()){
            getUserInfo();
            ResponseUtils.clearUserDataUpdate();
        }else{
            if(InitAdConfig.isOpenPayFlag()){
                rlVip.setVisibility(View.VISIBLE);
                customerService.setVisibility(View.VISIBLE);
            }else{
                rlVip.setVisibility(View.GONE);
                customerService.setVisibility(View.GONE);
            }
            text_userName.setText("登录/注册");
            Glide.with(requireActivity())
                    .load(R.mipmap.defaults).fitCenter().into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the login request code that carry data are handled; an empty token
        // leaves the stored login untouched, so the screen stays logged out.
        if(requestCode == 2457 && data != null){
            try{
                //获取key
                String userToken = data.getStringExtra("resultKey");
                //根据key 设置用户信息
                if(!StringUtils.isEmpty(userToken))
                    ResponseUtils.setUserToken(userToken);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //QQ加群
    public boolean joinQQGroup(String qqGroup) {
        // Appends the group key to a URL-encoded link; a stored value of "0" selects the built-in
        // key. The method returns false when no app handles the link, and the click handler
        // ignores the result.
        Intent intent = new Intent();
        if(StringUtils.equals("0",qqGroup)){
            qqGroup = "jIpJeOd8X160KXJZaLxDjBGn509gEuAK";
        }
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + qqGroup));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void setVipUri(String weChat){
        // Members, and every user when payment is off, get the customer-service link; others are
        // sent to the recharge screen. An empty value or the built-in group key is replaced by the
        // fixed link. If no app can open the link, ActivityNotFoundException shows a tip asking
        // the user to install the chat app.
        String wx = weChat;
        try{
            //1.开通VIP或者没有开启充值
            if(ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()){
                //2.判断是否为系统默认的VIP地址
                if(StringUtils.isEmpty(weChat) || StringUtils.equals(weChat,"jIpJeOd8X160KXJZaLxDjBGn509gEuAK")){
                    wx = "https://work.weixin.qq.com/kfid/kfc1564e53364fbd076";
                }
                Uri mUri = Uri.parse(wx);
                startActivity(new Intent(Intent.ACTION_VIEW,mUri));
            }else{
                startActivity(new Intent(getContext(),RechargeActivity.class));
            }
        }catch (ActivityNotFoundException e){
            TipDialog.show(getContext(),"检查到您手机没有安装微信，请安装后使用该功能",1,1);
        }
    }

    /**
     * The problem entry is shown only when app.frequently.switch is "0"; with nothing stored, the
     * default "1" hides it.
     */
    private void setFrequently(){
        try{
            String frequentlySwitch = SPUtils.getInstance().getString("app.frequently.switch","1");
            Log.d("getConfig","app.frequently.switch     "+frequentlySwitch);
            if("0".equals(frequentlySwitch)){ problem.setVisibility(View.VISIBLE); }else{
                problem.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the user's "cube" function record with the stored token. The remaining count is
     * maxNum minus useNum: 10 and 3 give 7. A non-success answer stores 0 for both cube and
     * funcId, which overwrites earlier values. A network error is only logged and leaves stored
     * values alone.
     */
    private void getCubeData(){
        try{
            ReqUserFuction reqUserValueable = new ReqUserFuction();
            reqUserValueable.setAppId("RubikCube");
            reqUserValueable.setToken(ResponseUtils.getUserToken());
            reqUserValueable.setProductCode("cube");
            RequestUserFuction.getUserFunction(reqUserValueable, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG,"TAG 网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String returnStr = ResponseBaseUtils.getRealResponse(response);
                    String cube = "0";
                    long funcId = 0 ;
                    if(ResponseUtils.isSuccess(returnStr)){
                        RespReqUserFuctionBean respReqUserFuctionBean = new Gson().fromJson(returnStr,RespReqUserFuctionBean.class);
                        cube = (respReqUserFuctionBean.getData().getMaxNum() - respReqUserFuctionBean.getData().getUseNum()) + "";
                        funcId  = respReqUserFuctionBean.getData().getId();
                    }
                    Log.d("eeeeeeeee"  , "  cube："+cube + " ");
                    // The count is built as a decimal string, so it is parsed back to a long
                    // before storing.
                    SPUtils.getInstance().put("cube",Long.parseLong(cube));
                    SPUtils.getInstance().put("funcId",funcId);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
