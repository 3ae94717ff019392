// Stand-in for the maker's com.zsxf.framework library (not served by any registry): WeChat app pay.
// There is no WeChat here, so a payment is never made; the user is told so.
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {
    private static Context context;

    public static void registerApp(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Reports the order as not paid.
     */
    public static void startPay(RespOrderBean order, RechageBean product) {
        if (context != null) {
            Toast.makeText(context, "微信支付不可用，订单未支付", Toast.LENGTH_SHORT).show();
        }
    }
}
