// Stand-in for the maker's com.zsxf.framework library (not served by any registry):
// orders: create one, the recent paid list, and an order's state.
package com.zsxf.framework.request;


import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

import java.util.HashMap;
import java.util.Map;

public class RequestGetOrderInfo {

    /**
     * Creates an order (unpaid) for the product.
     */
    public static void getData(ReqOrderBean bean, StringCallback callback) {
        PlatformRequest.post("/api/order/create", bean, callback);
    }

    public static void getSuccListData(ReqOrderBean bean, StringCallback callback) {
        PlatformRequest.post("/api/order/succList", bean, callback);
    }

    /**
     * Answer: data.payState is "paid" or "unpaid".
     */
    public static void getOrderState(String outTradeNo, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("outTradeNo", outTradeNo);
        PlatformRequest.post("/api/order/state", params, callback);
    }
}
