/*
 * Gates the cube game behind login and a remaining-use count. A tap on the play image does one of
 * three things: it opens the login screen, opens the recharge screen, or spends one use on the
 * server and then launches the game. The login result comes back through onActivityResult, which
 * stores the token and chains getUserInfo and then getCubeData. Those calls store membership, the
 * remaining count under "cube" and the function id under "funcId". setCubeData later sends that
 * funcId, so a count fetch must have run before a use can be spent.
 */
package com.wellano.RubikCube.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.activity.GameActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 百科页面
 */
public class EncyclopediaFragment extends Fragment implements View.OnClickListener {
    // 全局上下文
    private Context context;

    /**
     * Host captured in initView; network callbacks use it later as the context for their intents.
     */
    private Activity activity;
    private String TAG = "EncyclopediaFragment";
    private PromptDialog promptDialog;

    private ImageView play_game;
    /**
     * Remaining-use label; it stays null until onCreateView runs, which setUserVisibleHint has to
     * check.
     */
    private TextView number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_encyclopedia, container, false);
        initView(view);
        return view;
    }

    /**
     * Must run before any handler that touches number or activity, since both are only assigned
     * here.
     */
    private void initView(View view) {
        context = getContext();
        activity = getActivity();
        play_game = view.findViewById(R.id.game_play);
        play_game.setOnClickListener(this);
        number = view.findViewById(R.id.number);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.game_play) {
            if (ResponseUtils.isLogin()) {
                // A positive cached count or a VIP user goes on to spend a use. For example, a
                // count of 0 for a non-VIP opens recharge, while a count of 0 for a VIP still
                // plays.
                if (SPUtils.getInstance().getLong("cube") <= 0 && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(activity, RechargeActivity.class));
                } else {
                    setCubeData();
                }
            } else {
                // After login the chained fetches refresh the count but do not start the game, so
                // the user has to tap again.
                authLogin();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBarLightIcons(getActivity(), R.color.color_000000);

        // Shows the locally cached value, which is whatever the last server fetch or local
        // decrement left; unlike setUserVisibleHint, this ignores the pay flag.
        long cube = SPUtils.getInstance().getLong("cube", 0);
        if (ResponseUtils.isLogin() && !ResponseUtils.isVipUser()) {
            number.setVisibility(View.VISIBLE);
            number.setText("剩余次数：" + cube);
        } else {
            number.setVisibility(View.GONE);
        }
    }

    /**
     * Fragment状态监听
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The visibility hint can arrive before onCreateView has created the label, and then
            // there is nothing to update.
            if (number == null) {
                return;
            }

            // With the pay flag off, the count is hidden for every user.
            if (InitAdConfig.isOpenPayFlag()) {
                long cube = SPUtils.getInstance().getLong("cube", 0);
                Log.e("eeeeeeeee", "setUserVisibleHint:cube：" + cube);
                if (ResponseUtils.isLogin() && !ResponseUtils.isVipUser()) {

                    number.setVisibility(View.VISIBLE);
                    number.setText("剩余次数：" + cube);
                } else {
                    number.setVisibility(View.GONE);
                }
            } else {
                number.setVisibility(View.GONE);
            }
        }
    }

    /**
     * sdk对接
     */
    public void authLogin() {
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        // These extras identify the app to the login screen; "resultKey" names the extra that
        // carries the token back, and onActivityResult reads that extra.
        intent.putExtra("myAppId", "RubikCube");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.1.8");
        // Uses the stored channel number, or a fixed default when none is stored.
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");
        // This request code must match the check in onActivityResult, or the returned token is
        // ignored.
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login returns no data, so nothing is stored and no fetch follows.
        if (requestCode == 2457) {
            if (data != null) {
                try {
                    String userToken = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(userToken)) {
                        ResponseUtils.setUserToken(userToken);
                        // Only a non-empty token leads to the user-info fetch.
                        getUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取用户详情
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("RubikCube");
                reqUser.setToken(ResponseUtils.getUserToken());

                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error does not mean the token was refused, so the login is
                        // kept; the stored membership is reset as loginOut would.
                        ResponseUtils.setUserType("0");
                        ResponseUtils.setExpiresDate("");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Unwraps the framework envelope before the success check and the JSON
                        // parse.
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            Gson gson = new Gson();
                            RespUserInfoBean respUserInfoBean = gson.fromJson(realResponse, RespUserInfoBean.class);

                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            // The count fetch runs only after a successful user-info reply; a
                            // failed reply stores nothing and fetches no count.
                            getCubeData();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取使用权限信息
     */
    private void getCubeData() {
        try {
            ReqUserFuction reqUserFuctionBean = new ReqUserFuction();
            reqUserFuctionBean.setAppId("RubikCube");
            reqUserFuctionBean.setToken(ResponseUtils.getUserToken());
            // Asks for the function record of the "cube" product, which holds the max and used
            // counts.
            reqUserFuctionBean.setProductCode("cube");

            RequestUserFuction.getUserFunction(reqUserFuctionBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    long num = 0;
                    long funcId = 0;
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespReqUserFuctionBean respReqUserFuctionBean = gson.fromJson(realResponse, RespReqUserFuctionBean.class);
                        // Remaining uses are max minus used; for example, max 10 and used 3 gives
                        // 7.
                        num = respReqUserFuctionBean.getData().getMaxNum() - respReqUserFuctionBean.getData().getUseNum();
                        funcId = respReqUserFuctionBean.getData().getId();
                    }
                    Log.d("eeeeeeeee", "  cube：" + num + " ");
                    // A non-success reply stores 0 for both count and funcId, so the next tap by a
                    // non-VIP opens recharge.
                    SPUtils.getInstance().put("cube", num);
                    SPUtils.getInstance().put("funcId", funcId);
                    Log.e("eeeeeeeee", "onResume:cube：" + num);
                    // The label is refreshed here because this reply arrives after onResume has
                    // already shown the older cached value.
                    if (ResponseUtils.isLogin() && !ResponseUtils.isVipUser()) {
                        number.setVisibility(View.VISIBLE);
                        number.setText("剩余次数：" + num);
                    } else {
                        number.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新次数
     */
    private void setCubeData() {
        try {
            ReqUserFuction reqUserFuctionBean = new ReqUserFuction();
            reqUserFuctionBean.setAppId("RubikCube");
            reqUserFuctionBean.setToken(ResponseUtils.getUserToken());
            // Sends the funcId saved by the last getCubeData and asks the server to add one use.
            reqUserFuctionBean.setFuncId(SPUtils.getInstance().getLong("funcId"));
            reqUserFuctionBean.setUseNum(1);

            RequestUserFuction.editUseNum(reqUserFuctionBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (!ResponseUtils.isSuccess(realResponse)) {
                        // When the server refuses, the cached count is resynced from the server
                        // instead of being decremented, and the game is not opened.
                        getCubeData();
                        return;
                    }
                    long cube = SPUtils.getInstance().getLong("cube");
                    // The local decrement mirrors the server edit without another fetch; for
                    // example, 3 becomes 2.
                    SPUtils.getInstance().put("cube", cube - 1);
                    // A screen left before the answer came has no host to open the game from.
                    if (getContext() != null) {
                        startActivity(new Intent(activity, GameActivity.class));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
