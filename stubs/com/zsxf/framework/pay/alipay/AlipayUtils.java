// Stand-in for the maker's com.zsxf.framework library (not served by any registry): Alipay. There
// is no Alipay here: a payment asks the platform for the order's state and reports it; the
// platform stand-in keeps orders unpaid, so it reports an error.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.PlatformRequest;
import com.zsxf.framework.request.RequestGetOrderInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AlipayUtils {
    private final Activity activity;
    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * success only when the platform says the order is paid; otherwise error("未支付") or the
     * failure's message.
     */
    public void startPay(RespOrderBean order, RechageBean product) {
        if (order == null || order.getData() == null) {
            listener.error("订单无效");
            return;
        }
        RequestGetOrderInfo.getOrderState(order.getData().getOutTradeNo(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.error(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if ("paid".equals(payState(response))) {
                    listener.success(response);
                } else {
                    listener.error("未支付");
                }
            }
        });
    }

    /**
     * Tells the platform the client saw the payment succeed; the platform keeps its own state.
     */
    public static void notifyOrder(String prepayId) {
        Map<String, String> params = new HashMap<>();
        params.put("prepayid", prepayId);
        PlatformRequest.post("/api/order/notify", params, null);
    }

    /**
     * data.payState of an order state answer, or null.
     */
    public static String payState(String response) {
        try {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            if ("0".equals(json.get("code").getAsString()) && json.get("data").isJsonObject()) {
                return json.getAsJsonObject("data").get("payState").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
