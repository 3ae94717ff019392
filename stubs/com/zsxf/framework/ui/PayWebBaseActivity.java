// Stand-in for the maker's com.zsxf.framework library (not served by any registry): the WeChat H5
// pay screen. It shows the pay page, asks the platform for the order's state and shows it (the
// platform stand-in keeps orders unpaid); leaving returns a result so the caller refreshes.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.pay.alipay.AlipayUtils;
import com.zsxf.framework.request.RequestGetOrderInfo;

import okhttp3.Call;

public class PayWebBaseActivity extends AppCompatActivity {
    private TextView stateText;
    private String payState = "unpaid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        stateText = new TextView(this);
        stateText.setPadding(pad, 0, pad, pad);
        stateText.setText("正在查询支付结果...");
        root.addView(stateText);

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        checkOrder();
    }

    private void checkOrder() {
        RequestGetOrderInfo.getOrderState(getIntent().getStringExtra("outTradeNo"), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                stateText.setText("未支付（查询失败）");
            }

            @Override
            public void onResponse(String response, int id) {
                if ("paid".equals(AlipayUtils.payState(ResponseBaseUtils.getRealResponse(response)))) {
                    payState = "paid";
                    stateText.setText("已支付");
                } else {
                    stateText.setText("未支付");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        String resultKey = getIntent().getStringExtra("resultKey");
        if (TextUtils.isEmpty(resultKey)) {
            resultKey = "resultKey";
        }
        setResult(RESULT_OK, new Intent().putExtra(resultKey, payState));
        finish();
    }
}
