/*
 * Loads a remote page in a WebView, using an address fetched from the config at the time the
 * screen opens. initView styles the top bar and sets up the WebView, and only then calls getValue.
 * getValue asks the platform for the value of the "keyword" extra and loads it as a URL when a
 * non-empty value comes back. Every other answer ends in a toast, and the page stays blank.
 */
package com.wellano.RubikCube.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.util.Config;
import com.wellano.RubikCube.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

/**
 * Shows the page whose address the remote config holds under the "keyword" extra (privacy policy,
 * user agreement), with the "title" extra in the top bar.
 */
public class CommentActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in initView before the request is sent, so the callback always has a WebView to load
     * into.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        // An empty or missing title keeps the layout's own title text.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.txt_title)).setText(title);
        }
        webView = findViewById(R.id.web_view);
        // JavaScript is enabled for the remote page, and the plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The request is asynchronous, so the page stays blank until the answer arrives.
        getValue(getIntent().getStringExtra("keyword"));
    }

    /**
     * Only the first config entry is used. Errors, failed responses and empty data leave the page
     * empty.
     */
    private void getValue(String key) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId(Config.MY_APP_ID);
            reqConfig.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
            reqConfig.setAppCode("1.1.8");
            reqConfig.setKeyword(key);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    String returnStr = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(returnStr)) {
                        ConfigBean bean = new Gson().fromJson(returnStr, ConfigBean.class);
                        // For example, a successful answer whose data is a single entry with an
                        // empty configValue loads nothing and falls through to the "no content"
                        // toast.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            String value = bean.getData().get(0).getConfigValue();
                            if (EmptyUtils.isNotEmpty(value)) {
                                webView.loadUrl(value);
                                // The return skips the toast below. Every other received answer
                                // reaches that toast: a failed status, no data or an empty value.
                                return;
                            }
                        }
                    }
                    Toast.makeText(CommentActivity.this, "暂无内容", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network errors show a separate load-failed toast instead of the no-content
                    // one.
                    Toast.makeText(CommentActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Only failures while building or sending the request land here; the page then stays
            // empty and no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }
}
