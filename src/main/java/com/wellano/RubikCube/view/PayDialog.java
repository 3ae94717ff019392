/*
 * Fetches a VIP product from the server and, when one comes back for the "comment" code, shows a
 * purchase dialog that creates an order and pays for it through Alipay. Calling setOnTrialDialog
 * starts the chain: getProductDataList requests the product, stores the first result in
 * rechageBean and opens the dialog. The dialog's open button calls toPay, which reads that stored
 * bean, so a product must be loaded before paying. Load failures, an empty product list and
 * closing the dialog are reported through PayListener.error, while a completed Alipay payment is
 * announced as a "paySuccess" MessageEvent on the default EventBus.
 */
package com.wellano.RubikCube.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.wellano.RubikCube.App;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.bean.MessageEvent;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.util.LoginUtils;
import com.wellano.RubikCube.util.RechangeUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.pay.alipay.NotifyListener;
import com.zsxf.framework.pay.wxpay.WXPayUtil;
import com.zsxf.framework.request.RequestGetOrderInfo;
import com.zsxf.framework.request.RequestGetProductInfo;
import com.zsxf.framework.ui.PayWebBaseActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PayDialog {

    private String TAG="PayDialog";
    /**
     * Kept in a field so the close button's handler, created inside the show callback, can dismiss
     * the dialog that contains it.
     */
    private CustomDialog customDialog;
    private String codeId;
    private Activity activity;
    private Context context;
    /**
     * First product of the latest successful "comment" lookup; toPay takes the product id from it
     * and passes it to the payment utilities.
     */
    private RechageBean rechageBean;
    private PayListener payListener;

    public PayDialog(Activity activity, Context context, String codeId, PayListener payListener) {
        this.context = context;
        this.activity = activity;
        this.codeId = codeId;
        this.payListener = payListener;
        // WeChat payment is registered here, at construction, before any order can reach
        // WXPayUtil.startPay.
        WXPayUtil.registerApp(context);

    }

    /**
     *  升级VIP弹窗
     */
    public void setOnTrialDialog() {
        // Nothing is shown at this point; the dialog appears later from the network callback, and
        // only when codeId equals "comment".
        getProductDataList(codeId,"0");
    }

    /**
     * 升级 VIP 弹窗
     */
    private void initonTrialDialog(RechageBean dataBean) {
        // Exceptions while building the dialog are only printed, and the listener is not told, so
        // the caller gets no callback.
        try {
            //创建一个Dialog对象
            customDialog = CustomDialog.show(activity, R.layout.dialog_vip_pay, (dialog, view) -> {

                TextView dialog_pay_title = view.findViewById(R.id.dialog_pay_title); //标题
                TextView dialog_pay_remark = view.findViewById(R.id.dialog_pay_remark); //备注
                TextView dialog_pay_desc = view.findViewById(R.id.dialog_pay_desc); //描述
                 TextView dialog_pay_open = view.findViewById(R.id.dialog_pay_open); //按钮
                ImageView btn_close =(ImageView)view.findViewById(R.id.btn_close); //关闭按钮

                // An empty description or remark leaves the layout's own text in place.
                if(!StringUtils.isEmpty(dataBean.getDescription())){
                    dialog_pay_desc.setText(dataBean.getDescription());
                }
                if(!StringUtils.isEmpty(dataBean.getRemark())) {
                    dialog_pay_remark.setText(dataBean.getRemark());
                }


                // The sale price is cast to int, dropping any fraction: a price of 19.9 becomes
                // "\n仅需19元".
                String mystr = dataBean.getProductValue()+RechangeUtil.setProductType(dataBean.getProductType())+String.format("\n仅需%s元",(int)dataBean.getSalePrice());

                SpannableStringBuilder stringSpan = new SpannableStringBuilder(mystr);

                // Spans work by character index: index 0 is drawn at 35dp, index 1 at 17dp, the
                // rest at the view's size. The price suffix is always at least five characters
                // long, so both ranges stay inside the string.
                int length = 1;
                stringSpan.setSpan(new AbsoluteSizeSpan(RechangeUtil.dpToPx(activity,35)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringSpan.setSpan(new AbsoluteSizeSpan(RechangeUtil.dpToPx(activity,17)), 1, length+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_pay_title.setText(stringSpan);

                //关闭会员界面
                btn_close.setOnClickListener(v -> {
                    // Closing is reported through the same error callback as a failed product
                    // load.
                    customDialog.doDismiss();
                    payListener.error();
                });

                //开通会员
                dialog_pay_open.setOnClickListener(v -> {
                    // When not logged in, this starts authorization and stops, so the user must
                    // tap again after logging in.
                    if(!ResponseUtils.isLogin()){
                        new LoginUtils(activity).authLogin();
                        return;
                    }
                    // Type 2 selects Alipay, following toPay's own mapping.
                    toPay(2);
                });

            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获取升级费用的道具数据
     */
    public void getProductDataList(String productCode,String useType) {

        {
            try {
                ReqRechageBean reqRechageBean =new ReqRechageBean();
                reqRechageBean.setUseType(useType);
                reqRechageBean.setProductCode(productCode);
                reqRechageBean.setAppId("RubikCube");
                // The request is asynchronous, so the callbacks below run after this method has
                // returned.
                RequestGetProductInfo.getData(reqRechageBean,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors for any other product code are dropped without notifying the
                        // listener.
                        if ("comment".equals(productCode)) {
                            payListener.error();

                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //数据解密
                        String realResponse = com.zsxf.framework.bean.ResponseBaseUtils.getRealResponse(response);
                        if(ResponseUtils.isSuccess(realResponse)) {
                            RespRechageBean resultEntity = new Gson().fromJson(realResponse, RespRechageBean.class);

                            // 处理并输出数据
                            if(resultEntity.getData()==null || resultEntity.getData().size() <=0){
                                if ("comment".equals(productCode)) {
                                    payListener.error();
                                }
                            }else{
                                // Only the first product is used; a successful load for any other
                                // code neither stores it nor shows a dialog.
                                if("comment".equals(productCode)){
                                    rechageBean  = resultEntity.getData().get(0);
                                    initonTrialDialog(rechageBean);
                                }
                            }
                        }
                    }
                });
            }catch (Exception e){
                //打印堆栈异常信息，
                Log.e(TAG,"h返回:"+e);
            }
        }
    }

    /**
     * 选择支付方式type=1 :微信支付  type=2 支付宝支付
     */
    private void  toPay(int type) {
        try {

            // With no logged-in user the method returns without any message.
            if (ResponseUtils.isLogin()) {
                ReqOrderBean reqOrderBean  =new ReqOrderBean();
                reqOrderBean.setPayType(type);
                reqOrderBean.setProductId(rechageBean.getProductId());
                reqOrderBean.setAppId("RubikCube");
                reqOrderBean.setToken(ResponseUtils.getUserToken());
                // The channel comes from the preference key "app_channel_no", with a fixed default
                // when it is unset.
                reqOrderBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
                RequestGetOrderInfo.getData(reqOrderBean,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "getPrepayId error=====" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //数据解密
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                            // The response is parsed twice: first as a generic reply to check that
                            // its code is "0", then as the full order.
                            if(respCommon!=null && "0".equals(respCommon.getCode())){

                                RespOrderBean respOrderBean =new Gson().fromJson(realResponse,RespOrderBean.class);

                                if(type ==1){
                                    // A non-blank mweb URL sends the payment to an H5 web page;
                                    // otherwise the app SDK is used with the same order.
                                    if(!StringUtils.isTrimEmpty(respOrderBean.getData().getMwebUrl())){
                                        //微信支付H5
                                        Intent intent = new Intent(activity, PayWebBaseActivity.class);
                                        intent.putExtra("appId","RubikCube");
                                        intent.putExtra("title","正在支付...");
                                        intent.putExtra("url",respOrderBean.getData().getMwebUrl());
                                        intent.putExtra("outTradeNo",respOrderBean.getData().getOutTradeNo());
                                        intent.putExtra("domain",respOrderBean.getData().getPayDomain());
                                        intent.putExtra("requestCode",1911);
                                        intent.putExtra("resultKey", "resultKey");
                                        // The value 1911 is both an extra and the request code, so
                                        // the result reaches the host activity's onActivityResult,
                                        // not this class.
                                        activity.startActivityForResult(intent, 1911);
                                    }else {

                                        WXPayUtil.startPay(respOrderBean, rechageBean);
                                    }
                                }else if(type ==2){
                                    // On success the user's login state is refreshed, the server
                                    // is notified with the order's prepay id, and other screens
                                    // learn of the payment through the event.
                                    new AlipayUtils(activity, new NotifyListener() {
                                        @Override
                                        public void success(Object o) {
                                            //刷新用户状态
                                            ResponseUtils.updateLogin();

                                            AlipayUtils.notifyOrder(respOrderBean.getData().getPrepayid());
                                            //支付宝支付成功
                                            Toast.makeText(App.getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                                            EventBus.getDefault().post(new MessageEvent("paySuccess", ""));
                                        }

                                        @Override
                                        public void error(Object o) {
                                            //支付宝支付失败
                                            Toast.makeText(App.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }).startPay(respOrderBean,rechageBean);
                                }
                            }else{
                                // A reply with a code other than "0" shows the server's own
                                // message.
                                Toast.makeText(App.getContext(), respCommon.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Shown when the decoded response fails the success check.
                            Toast.makeText(App.getContext(), "支付异常,请稍微重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }catch (Exception e){
            //打印堆栈异常信息
            e.printStackTrace();
            // Only exceptions thrown while building or sending the request reach here; those
            // inside the callbacks run later and are not caught by this block.
            Toast.makeText(activity, "支付失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * A single callback for every failure or cancel path that reports; success is never sent
     * through it but only as the EventBus message.
     */
    public interface PayListener {
        void error();
    }

}
