/*
 * Runs a membership purchase screen: it loads product plans from the server into a sideways list,
 * lets the user pick a plan and a payment method, and places a WeChat Pay or Alipay order once the
 * agreement box is ticked. The fields currentPosition and payType hold the current choice; the
 * list click listener, the product response handler, the pay buttons and the provider checks in
 * initView write them, and toPay reads them. A user who is not logged in is sent to a login
 * screen, and the token it returns leads to getUserInfo, which refreshes the stored profile and
 * then the cube quota through getCubeData. A ViewFlipper rotates pages of recent successful
 * orders, with buyer names partly masked.
 */
package com.wellano.RubikCube.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.adapter.RechageProductDataAdapter;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.util.EmptyUtils;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.bean.SuccOrderDataBean;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "RechangeActivity";

    private ImageView ivBack;

    /**
     * The two payment method rows; each is hidden when its provider is not initialised in
     * InitPayConfig, or when the chosen plan rules it out.
     */
    private FrameLayout rechage_wxpay_btn, rechage_alipay_btn;
    private ImageView rechage_wxpay_img, rechage_alipay_img;
    private TextView pay_confirm_btn;
    private TextView renewalDescription;
    private TextView to_auto;
    private TextView tvService;
    private RecyclerView rechageRecView;
    private ImageView rechage_user_head;
    private RechageProductDataAdapter rechageAdapter;

    private Context mcontext;
    private Activity mActivity;

    private TextView rechage_user_name, rechage_vip_desc;
    private PromptDialog promptDialog;

    private ViewFlipper flipper;
    private AppCompatCheckBox agreementBox;
    private LinearLayout autos;


    /**
     * Auto-renewal notice whose %s is filled with Double.valueOf of the plan's single amount, so
     * "15" is shown as "15.0" and "9.9" stays "9.9".
     */
    private String renewal = "体验结束后%s元/月，自动续期可随时取消确认购买后，将向您的支付宝账户收款。购买连续包月项目，将自动续订，您的当前账户会在到期前24小时内扣费。在此之前，您可以在系统支付宝 我的>设置>支付设置>免密支付/自动扣款>找到对应的APP里进行退订。";

    /**
     * Starts empty and is handed to the adapter; the product response later replaces this
     * reference with the server list, and every bounds check on a selection reads its current
     * size.
     */
    private List<RechageBean> rechageList = new ArrayList<>();
    /**
     * Index of the chosen plan in rechageList; it starts at 0 so the first plan counts as chosen
     * before any click, and it is not reset when the list is reloaded.
     */
    private int currentPosition = 0;

    private String userNameString = "开通会员服务";

    private String vipDescString = "专享服务 会员特权";

    /**
     * Format for the VIP line; %s takes the day count string from
     * ResponseUtils.getExpiresDateDays.
     */
    private String vipDaysString = "你的会员还有%s天到期";

    /**
     * 1 WEIXIN 2 ALIPAY
     */
    private int payType = 1;


    /**
     * Creates the prompt dialog and sets mcontext and mActivity before initView, because the
     * listeners and network callbacks created there use those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);

        mcontext = this;
        mActivity = this;

        // WeChat registration comes before initView wires the confirm button, so it always
        // precedes any WXPayUtil.startPay call made from toPay.
        WXPayUtil.registerApp(this);
        initView();


    }

    /**
     * Binds the views, fills the header from the stored login state, requests the product list,
     * and installs the plan click listener. It then hides payment providers that are not
     * initialised, requests the recent order list, and wires the agreement links.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        View topBar = findViewById(R.id.my_topbar);

        StatusBarUtil.setMyBarHeight(topBar, this);


        rechage_user_name = findViewById(R.id.rechage_user_name);
        rechage_vip_desc = findViewById(R.id.rechage_vip_desc);
        rechage_user_name.setText(userNameString);
        rechage_vip_desc.setText(vipDescString);
        rechage_user_head = findViewById(R.id.rechage_user_head);
        rechage_wxpay_btn = findViewById(R.id.rechage_wxpay_btn);
        rechage_alipay_btn = findViewById(R.id.rechage_alipay_btn);
        rechage_wxpay_img = findViewById(R.id.rechage_wxpay_img);
        rechage_alipay_img = findViewById(R.id.rechage_alipay_img);
        pay_confirm_btn = findViewById(R.id.pay_confirm_btn);
        to_auto = findViewById(R.id.to_auto);
        tvService = findViewById(R.id.tvService);
        rechage_wxpay_btn.setOnClickListener(this);
        rechage_alipay_btn.setOnClickListener(this);
        pay_confirm_btn.setOnClickListener(this);

        // The header uses only locally stored login data here; onResume then asks the server for
        // fresh data through getUserInfo.
        if (ResponseUtils.isLogin()) {
            rechage_user_name.setText(ResponseUtils.getUserName());
            if (StringUtils.isEmpty(ResponseUtils.getUserAvatar())) {
                Glide.with(this)
                        .load(R.mipmap.default_avatar)
                        .fitCenter()
                        .into(rechage_user_head);
            } else {
                Glide.with(this)
                        .load(ResponseUtils.getUserAvatar())
                        .fitCenter()
                        .into(rechage_user_head);
            }
            //更新vip时长
            if (ResponseUtils.isVipUser()) {
                // Runs only for VIP users, so non-VIP users keep the generic member text set
                // above.
                String vipDays = ResponseUtils.getExpiresDateDays();
                rechage_vip_desc.setText(String.format(vipDaysString, vipDays));
            }
        } else {
            Glide.with(this)
                    .load(R.mipmap.default_avatar)
                    .fitCenter()
                    .into(rechage_user_head);
        }


        rechageRecView = findViewById(R.id.rechage_rec_view);
        // One span with horizontal orientation lays all plans out in a single row that scrolls
        // sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rechageAdapter = new RechageProductDataAdapter(this, rechageList);
        // The request runs asynchronously. Its response handler uses renewalDescription, which is
        // assigned further down in this method.
        getProductDataList();

        rechageRecView.setLayoutManager(layoutManager);
        rechageRecView.setAdapter(rechageAdapter);
        // Ignores positions outside the current list. Otherwise it stores the selection, unticks
        // the agreement box so each plan must be confirmed again, and rebuilds the payment options
        // for that plan.
        rechageAdapter.setOnItemClickListener((position) -> {
            try {
                if (position >= 0 && position < rechageList.size()) {
                    currentPosition = position;
                    agreementBox.setChecked(false);
                    updatePriceDesc(rechageList.get(currentPosition));

                    RechageBean rechageBean = rechageList.get(currentPosition);
                    // A sign type of 1 marks a renewing plan. Only Alipay is offered for it:
                    // payType switches to 2 only when Alipay is initialised; otherwise payType
                    // keeps its old value while the WeChat row is hidden.
                    if (rechageBean.getSignType() != null && rechageBean.getSignType() == 1) {
                        rechage_wxpay_btn.setVisibility(View.GONE);
                        rechage_wxpay_img.setImageResource(R.mipmap.select_s1);

                        if (InitPayConfig.ALI_INIT_FLAG) {
                            payType = 2;
                            rechage_alipay_btn.setVisibility(View.VISIBLE);
                            rechage_alipay_img.setImageResource(R.mipmap.select_s);
                        }

                        to_auto.setVisibility(View.VISIBLE);
                        tvService.setVisibility(View.GONE);
                        // Shows the renewal terms with the plan's single amount; an amount of "20"
                        // gives "20.0" in the text.
                        renewalDescription.setText(String.format(renewal, Double.valueOf(rechageBean.getSingleAmount())));
                        renewalDescription.setVisibility(View.VISIBLE);
                    } else {


                        // Plans that do not renew offer WeChat again when either the app or the H5
                        // flow is initialised. The Alipay row's visibility is left as it was, and
                        // only its check mark is cleared.
                        if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                            rechage_wxpay_btn.setVisibility(View.VISIBLE);
                            rechage_wxpay_img.setImageResource(R.mipmap.select_s);

                            payType = 1;
                            rechage_alipay_img.setImageResource(R.mipmap.select_s1);
                        }

                        to_auto.setVisibility(View.GONE);
                        tvService.setVisibility(View.VISIBLE);
                        renewalDescription.setVisibility(View.GONE);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // With neither WeChat flow initialised, Alipay becomes the default when it is available.
        // The next block mirrors this for Alipay. If no provider is initialised, both rows are
        // hidden and payType stays 1.
        if (!InitPayConfig.WX_INIT_FLAG && !InitPayConfig.WX_H5_INIT_FLAG) {
            rechage_wxpay_btn.setVisibility(View.GONE);
            if (InitPayConfig.ALI_INIT_FLAG) {


                payType = 2;
                updatePayBtnCss(2);
            }
        }

        if (!InitPayConfig.ALI_INIT_FLAG) {
            rechage_alipay_btn.setVisibility(View.GONE);
            if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {


                payType = 1;
                updatePayBtnCss(1);
            }
        }
        // The flipper must be found before getSuccOrderList, because that request's response
        // handler adds pages to it.
        flipper = findViewById(R.id.flipper);
        getSuccOrderList();
        // The plan click listener and toPay both read this box. They only run on later user
        // actions or callbacks, after this assignment.
        agreementBox = findViewById(R.id.box);
        autos = findViewById(R.id.autos);
        renewalDescription = findViewById(R.id.renewalDescription);
        // CommentActivity gets a title and a settings key, and loads the privacy page by that key.
        findViewById(R.id.ll_zc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));

            }
        });
        findViewById(R.id.ll_xy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));

            }
        });

        // When no renewal agreement URL is stored under "app.renewal.agreement", the built-in
        // AutoActivity is shown instead of loading a web page.
        to_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(SPUtils.getInstance().getString("app.renewal.agreement")))
                    startActivity(new Intent(RechargeActivity.this, AutoActivity.class));
                else
                    startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class).putExtra("frequentlyBoole", true).putExtra("url", SPUtils.getInstance().getString("app.renewal.agreement")).putExtra("title", "自动续订协议"));


            }
        });
        // The service agreement URL is read from SPUtils at click time and is passed on even if it
        // is empty.
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RechargeActivity.this, FrequentlyActivity.class).putExtra("frequentlyBoole", true).putExtra("url", SPUtils.getInstance().getString("app.vip.service.protocol")).putExtra("title", "会员服务协议"));

            }
        });
    }

    /**
     * Back is routed through supportFinishAfterTransition, so the system back action and the back
     * icon close the screen the same way, including any shared-element return transition.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Dispatches the clicks of the views that use this activity as their listener: back, confirm,
     * and the two payment method rows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.pay_confirm_btn:
                // Pays with whatever payType the last button tap, plan selection or provider check
                // left behind.
                toPay(payType);
                break;
            case R.id.rechage_wxpay_btn:
                // The image swap and the payType change go together so that the check mark and the
                // method that will be charged agree.
                updatePayBtnCss(1);
                payType = 1;
                break;
            case R.id.rechage_alipay_btn:
                updatePayBtnCss(2);
                payType = 2;

                break;
            default:
                break;
        }
    }

    /**
     * @param type 1 WEIXIN 2 ALIPAY
     */
    private void updatePayBtnCss(int type) {
        // Only swaps the check images: select_s marks the chosen method and select_s1 the other.
        // Any type other than 1 or 2 is drawn like 1. Callers set payType themselves.
        int unChecked = R.mipmap.select_s1;
        int checked = R.mipmap.select_s;

        if (type == 1) {
            Glide.with(this)
                    .load(checked)
                    .into(rechage_wxpay_img);
            Glide.with(this)
                    .load(unChecked)
                    .into(rechage_alipay_img);
        } else if (type == 2) {
            Glide.with(this)
                    .load(checked)
                    .into(rechage_alipay_img);
            Glide.with(this)
                    .load(unChecked)
                    .into(rechage_wxpay_img);
        } else {
            Glide.with(this)
                    .load(checked)
                    .into(rechage_wxpay_img);
            Glide.with(this)
                    .load(unChecked)
                    .into(rechage_alipay_img);
        }

    }

    /**
     * Requests plans with use type "0" and filter "common". On a successful, non-empty reply it
     * replaces the list, refreshes the adapter and applies the payment layout of the selected
     * plan. Network errors are only logged, and the list stays as it was.
     */
    public void getProductDataList() {
        try {
            ReqRechageBean reqRechageBean = new ReqRechageBean();
            reqRechageBean.setUseType("0");
            reqRechageBean.setFilterCode("common");
            reqRechageBean.setAppId("RubikCube");
            RequestGetProductInfo.getData(reqRechageBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    // The raw body is unwrapped by ResponseBaseUtils before the success check and
                    // the parse.
                    String realJson = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realJson)) {
                        Gson gson = new Gson();
                        RespRechageBean productResp = gson.fromJson(realJson, RespRechageBean.class);

                        if (productResp.getData() != null && productResp.getData().size() > 0) {
                            // rechageList now refers to the server list, so later clicks and toPay
                            // index into it.
                            rechageList = productResp.getData();

                            // The price description uses element 0 while the layout below uses
                            // currentPosition; on the first load both are 0.
                            RechageBean rechageBean = rechageList.get(0);
                            updatePriceDesc(rechageBean);
                            rechageAdapter.updateData(productResp.getData());


                            // Repeats the click listener's sign type logic, so the initial
                            // selection gets the same payment options, renewal text and agreement
                            // links as a tapped plan.
                            RechageBean selectedBean = rechageList.get(currentPosition);
                            if (selectedBean.getSignType() != null && selectedBean.getSignType() == 1) {
                                rechage_wxpay_btn.setVisibility(View.GONE);
                                rechage_wxpay_img.setImageResource(R.mipmap.select_s1);

                                if (InitPayConfig.ALI_INIT_FLAG) {
                                    payType = 2;
                                    rechage_alipay_btn.setVisibility(View.VISIBLE);
                                    rechage_alipay_img.setImageResource(R.mipmap.select_s);
                                }

                                to_auto.setVisibility(View.VISIBLE);
                                tvService.setVisibility(View.GONE);
                                renewalDescription.setText(String.format(renewal, Double.valueOf(selectedBean.getSingleAmount())));
                                renewalDescription.setVisibility(View.VISIBLE);
                            } else {

                                if (InitPayConfig.WX_INIT_FLAG || InitPayConfig.WX_H5_INIT_FLAG) {
                                    rechage_wxpay_btn.setVisibility(View.VISIBLE);
                                    rechage_wxpay_img.setImageResource(R.mipmap.select_s);

                                    payType = 1;
                                    rechage_alipay_img.setImageResource(R.mipmap.select_s1);
                                }

                                to_auto.setVisibility(View.GONE);
                                tvService.setVisibility(View.VISIBLE);
                                renewalDescription.setVisibility(View.GONE);
                            }

                        }
                    }


                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }


    }

    /**
     * Parses both prices as BigDecimal so the subtraction has no binary rounding, then rounds
     * half-up to two decimals. For example, price "29.9" and sale price "19.9" give 10.00, which
     * becomes the double 10.0. A null or non-numeric price makes the constructor throw.
     */
    private void updatePriceDesc(RechageBean rechageBean) {
        BigDecimal price = new BigDecimal(rechageBean.getPrice());
        BigDecimal current = new BigDecimal(rechageBean.getSalePrice());
        double deDouble = price
                .subtract(current)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * @param payType 1 WEIXIN 2 ALIPAY
     */
    private void toPay(int payType) {

        // Resolves the selected plan, or null when the index falls outside the list.
        RechageBean rechageBean = rechageList != null && currentPosition >= 0 && currentPosition < rechageList.size()
                ? rechageList.get(currentPosition) : null;

        // The agreement check comes before any login or network work, so an unticked box only
        // shows the toast. The button is kept enabled so the user can try again.
        if (!agreementBox.isChecked()) {
            pay_confirm_btn.setEnabled(true);
            Toast.makeText(this, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            // Only logged-in users can place an order; otherwise the login screen is opened
            // through authLogin.
            if (ResponseUtils.isLogin()) {
                // An empty list means the product request failed or returned nothing, so an error
                // prompt is shown.
                if (rechageList == null || rechageList.size() == 0) {
                    promptDialog.showError("获取不到支付产品");
                }

                // The order is built only for an index inside the current list.
                if (currentPosition >= 0 && currentPosition < rechageList.size()) {


                    // The order carries the payment type, the selected product, the user token and
                    // the channel number stored in SPUtils, with a fixed default channel when none
                    // is stored.
                    ReqOrderBean reqOrderBean = new ReqOrderBean();
                    reqOrderBean.setPayType(payType);
                    reqOrderBean.setProductId(rechageBean.getProductId());
                    reqOrderBean.setAppId("RubikCube");
                    reqOrderBean.setToken(ResponseUtils.getUserToken());
                    reqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));

                    RequestGetOrderInfo.getData(reqOrderBean, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String rawResponse, int id) {
                            // The reply is unwrapped first, then parsed once as RespCommon for the
                            // code; only code "0" goes on to parse the full order.
                            String response = ResponseBaseUtils.getRealResponse(rawResponse);
                            Log.d(TAG, "getPrepayId success=====" + response);
                            if (EmptyUtils.isNotEmpty(response)) {
                                // 解析公共字段
                                RespCommon commonRes = new Gson().fromJson(response, RespCommon.class);

                                if (commonRes != null && "0".equals(commonRes.getCode())) {
                                    RespOrderBean resBean = new Gson().fromJson(response, RespOrderBean.class);

                                    // For WeChat, a non-blank mweb URL selects the H5 flow in
                                    // PayWebBaseActivity; otherwise the app flow in WXPayUtil is
                                    // used with the same order and plan.
                                    if (payType == 1) {
                                        if (!StringUtils.isTrimEmpty(resBean.getData().getMwebUrl())) {
                                            Intent intent = new Intent(mActivity, PayWebBaseActivity.class);
                                            intent.putExtra("appId", "RubikCube");
                                            intent.putExtra("title", "正在支付...");
                                            intent.putExtra("url", resBean.getData().getMwebUrl());
                                            intent.putExtra("outTradeNo", resBean.getData().getOutTradeNo());
                                            intent.putExtra("domain", resBean.getData().getPayDomain());
                                            intent.putExtra("requestCode", 2184);
                                            intent.putExtra("resultKey", "resultKey");

                                            // Request code 2184 brings the result back to
                                            // onActivityResult, which refreshes the user info
                                            // after the web payment.
                                            startActivityForResult(intent, 2184);
                                        } else
                                            WXPayUtil.startPay(resBean, rechageBean);
                                    } else if (payType == 2) {
                                        // For Alipay, the listener handles the result. On success
                                        // it reports the prepay id to the server, refreshes the
                                        // login data and shows a success popup; on error it shows
                                        // a failure popup. Both popups only offer a confirm button
                                        // with no action.
                                        AlipayUtils alipayUtils = new AlipayUtils(RechargeActivity.this, new NotifyListener() {
                                            @Override
                                            public void success(Object o) {
                                                AlipayUtils.notifyOrder(resBean.getData().getPrepayid());
                                                //支付成功，更新用戶信息
                                                ResponseUtils.updateLogin();

                                                new XPopup.Builder(mcontext)
                                                        .asConfirm("提示", "支付成功", "", "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false)
                                                        .show();
                                            }

                                            @Override
                                            public void error(Object o) {
                                                new XPopup.Builder(mcontext)
                                                        .asConfirm("提示", "支付失败", "", "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, new OnCancelListener() {
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false)
                                                        .show();
                                            }
                                        });
                                        // startPay is called after the listener is built, so the
                                        // result callbacks are already in place when the payment
                                        // begins.
                                        alipayUtils.startPay(resBean, rechageBean);
                                    }
                                } else {
                                    // A non-zero code shows the server's message; the "" +
                                    // concatenation turns a null message into the text "null"
                                    // rather than throwing.
                                    new XPopup.Builder(mcontext)
                                            .asConfirm("提示", "" + commonRes.getMsg(), "", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            }, new OnCancelListener() {
                                                @Override
                                                public void onCancel() {

                                                }
                                            }, false)
                                            .show();
                                }
                            } else {
                                // An empty unwrapped body shows a generic retry popup.
                                new XPopup.Builder(mcontext)
                                        .asConfirm("提示", "支付异常,请稍微重试", "", "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {

                                            }
                                        }, false)
                                        .show();
                            }
                        }
                    });
                }
            } else {
                authLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while the order request is being set up land here and show an
            // error prompt.
            promptDialog.showError("支付失败，请稍后重试");
        }
    }

    /**
     * Opens the shared login screen with request code 2457. The extras tell it the app id, the
     * name of the result extra ("resultKey"), the app version, the channel and the platform.
     */
    public void authLogin() {
        Intent intent = new Intent(this, LoginBaseActivity.class);
        intent.putExtra("myAppId", "RubikCube");
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.1.8");
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no", "huawei"));
        intent.putExtra("platform", "android");

        startActivityForResult(intent, 2457);
    }

    /**
     * Every result is first forwarded to UMShareAPI for its own callbacks. Results without data
     * are ignored by both branches below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2457 && data != null) {
            try {
                String userToken = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(userToken)) {
                    // The token is stored before getUserInfo, because getUserInfo runs only when
                    // isLogin is true and sends this token.
                    ResponseUtils.setUserToken(userToken);
                    getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Code 2184 comes back from the H5 payment page; refreshing the user info picks up any new
        // membership.
        if (requestCode == 2184 && data != null) {
            try {
                getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the first page of 20 successful orders and passes any rows to updateData. Failures
     * only log, and the flipper keeps its layout visibility.
     */
    public void getSuccOrderList() {
        try {
            ReqOrderBean reqOrderBean = new ReqOrderBean();
            reqOrderBean.setAppId("RubikCube");
            reqOrderBean.setPageIndex("1");
            reqOrderBean.setPageSize("20");
            RequestGetOrderInfo.getSuccListData(reqOrderBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    String realJson = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realJson)) {
                        Gson gson = new Gson();
                        SuccOrderDataBean orderResp = gson.fromJson(realJson, SuccOrderDataBean.class);

                        if (orderResp.getRows() != null && orderResp.getRows().size() > 0) {
                            List<SuccOrderBean> orderList = orderResp.getRows();
                            updateData(orderList);
                        }
                    }


                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    /**
     * Builds one flipper page per order. Each page shows that order followed by the next two,
     * wrapping to the start of the list. With four orders, the page for index 3 shows orders 3, 0
     * and 1; with a single order, each page shows it three times.
     */
    private void updateData(List<SuccOrderBean> list) {
        try {
            if (list != null && list.size() > 0) {
                flipper.setVisibility(View.VISIBLE);
                // Flipping starts before pages are added; the flipper cycles through whatever
                // pages it holds as they are added.
                flipper.startFlipping();
                for (int i = 0; i < list.size(); i++) {
                    SuccOrderBean data = list.get(i);
                    View superView = View.inflate(mcontext, R.layout.item_flipper, null);
                    LinearLayout container = superView.findViewById(R.id.item_container);

                    View messageView = View.inflate(mcontext, R.layout.item_flipper_child, null);
                    // Each line reads masked name, order time, then the purchased product name.
                    String s = maskName(data.getUserName()) + "   " + data.getTimes() + "   购买" + data.getName();
                    ImageView head = messageView.findViewById(R.id.item_avatar);
                    TextView msg = messageView.findViewById(R.id.item_content);
                    msg.setText(s);

                    // An empty avatar leaves the layout's own image in place instead of asking
                    // Glide to load it.
                    if (!StringUtils.isEmpty(data.getAvatar())) {
                        Glide.with(mcontext)
                                .load(data.getAvatar())
                                .into(head);
                    }

                    container.addView(messageView);
                    for (int offset = 1; offset < 3; offset++) {
                        addNextData(list, i + offset, container);
                    }

                    flipper.addView(superView);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one order line for the given index and wraps indexes past the end with a modulo.
     * Returns early on a null or empty list, so the modulo never divides by zero.
     */
    private void addNextData(List<SuccOrderBean> list, int currentIndex, LinearLayout container) {
        if (list == null || list.size() <= 0) return;
        SuccOrderBean data = null;
        // currentIndex + 1 > size is the same test as currentIndex >= size. For example, index 5
        // in a list of 4 becomes 5 % 4 = 1.
        if (currentIndex + 1 > list.size()) {
            // 超出列表末尾时从头部取
            data = list.get(currentIndex % list.size());
        } else {
            data = list.get(currentIndex);
        }

        if (data != null) {
            View messageView = View.inflate(mcontext, R.layout.item_flipper_child, null);
            String s = maskName(data.getUserName()) + "   " + data.getTimes() + "   购买" + data.getName();
            ImageView head = messageView.findViewById(R.id.item_avatar);
            TextView msg = messageView.findViewById(R.id.item_content);
            msg.setText(s);

            if (!StringUtils.isEmpty(data.getAvatar())) {
                Glide.with(mcontext)
                        .load(data.getAvatar())
                        .into(head);
            }

            container.addView(messageView);
        }
    }

    /**
     * Names of three or more characters keep the first character and the last two, with five
     * asterisks between them: "abcdef" becomes "a*****ef" and "abc" becomes "a*****bc". Shorter,
     * empty or null names are returned unchanged.
     */
    private String maskName(String name) {
        String resultStr = name;
        if (EmptyUtils.isNotEmpty(name) && name.length() >= 3) {
            resultStr = name.substring(0, 1) + "*****" + name.substring(name.length() - 2);
        }
        return resultStr;
    }

    /**
     * Refreshes the stored profile, avatar, VIP text and then the cube quota. Runs only while a
     * token exists. A network error keeps the login and resets the stored membership.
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
                    public void onResponse(String rawResponse, int id) {
                        Log.d(TAG, "getUserInfo resp:" + rawResponse);
                        String response = ResponseBaseUtils.getRealResponse(rawResponse);
                        // On success, saves name, avatar, user type and end date through
                        // ResponseUtils, then redraws the header from the reply rather than from
                        // stored values.
                        if (ResponseUtils.isSuccess(response)) {

                            Gson gson = new Gson();
                            RespUserInfoBean resp = gson.fromJson(response, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = resp.getData();
                            rechage_user_name.setText(userInfo.getUserName());
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            if (StringUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with(mcontext)
                                        .load(R.mipmap.default_avatar)
                                        .fitCenter()
                                        .into(rechage_user_head);
                            } else {
                                Glide.with(mcontext)
                                        .load(userInfo.getAvatar())
                                        .fitCenter()
                                        .into(rechage_user_head);
                            }
                            // User type "1" shows the remaining days worked out from the end date
                            // just saved; any other type returns to the generic member text.
                            if ("1".equals(userInfo.getUserType())) {
                                String vipDays = ResponseUtils.getExpiresDateDays();
                                rechage_vip_desc.setText(String.format(vipDaysString, vipDays));
                            } else {
                                rechage_vip_desc.setText(vipDescString);
                            }

                            // The quota request follows only a successful profile reply, so it is
                            // sent with the token that was just confirmed.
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
     * Refreshes the header each time the screen returns to the front, for example after login or a
     * payment app. A logged-out user gets the login prompt and the default avatar.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume ---");

        if (ResponseUtils.isLogin()) {
            getUserInfo();
        } else {
            rechage_user_name.setText("请登录账号");

            Glide.with(this)
                    .load(R.mipmap.default_avatar)
                    .fitCenter()
                    .into(rechage_user_head);

        }

        // Called on every resume, whatever the login state.
        ResponseUtils.clearUserDataUpdate();

        super.onResume();
    }

    /**
     * Asks for the user's "cube" function record. The remaining count is maxNum minus useNum: max
     * 10 and used 3 give 7. It is stored under "cube", with the record id under "funcId".
     */
    private void getCubeData() {
        try {
            ReqUserFuction reqUserFuction = new ReqUserFuction();
            reqUserFuction.setAppId("RubikCube");
            reqUserFuction.setToken(ResponseUtils.getUserToken());
            reqUserFuction.setProductCode("cube");

            RequestUserFuction.getUserFunction(reqUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String s, int i) {
                    String realJson = ResponseBaseUtils.getRealResponse(s);
                    boolean status = ResponseUtils.isSuccess(realJson);
                    long id = 0;

                    long g = 0;

                    // A failed status leaves both values at 0, and those zeros are still written
                    // below, replacing earlier values; a network error writes nothing.
                    if (status) {
                        Gson gson = new Gson();
                        RespReqUserFuctionBean dataList = gson.fromJson(realJson, RespReqUserFuctionBean.class);
                        g = dataList.getData().getMaxNum() - dataList.getData().getUseNum();
                        id = dataList.getData().getId();
                    }
                    Log.d("eeeeeeeee", "  cube："
                            + g + " ");

                    SPUtils.getInstance().put("cube", g);

                    SPUtils.getInstance().put("funcId", id);


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
