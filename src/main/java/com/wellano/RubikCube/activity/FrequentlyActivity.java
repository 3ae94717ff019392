/*
 * Shows either a remote FAQ page or the built-in FAQ text, chosen from the intent extras, and
 * keeps exactly one of the two views visible.
 */
package com.wellano.RubikCube.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellano.RubikCube.R;
import com.wellano.RubikCube.base.system.StatusBarUtil;

/**
 * With "frequentlyBoole" the "url" extra is shown in a WebView; without it (or with no url) the
 * built-in FAQ text is shown.
 */
public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.txt_title)).setText(title);
        }
        WebView webView = findViewById(R.id.web_view);
        View faqText = findViewById(R.id.faq_txt);
        String url = getIntent().getStringExtra("url");
        // Both conditions are needed: when the flag is set but the url is null or empty, the
        // built-in text is shown instead.
        if (getIntent().getBooleanExtra("frequentlyBoole", false) && !TextUtils.isEmpty(url)) {
            faqText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        } else {
            // Visibility is set both ways so the result does not depend on the layout's defaults.
            webView.setVisibility(View.GONE);
            faqText.setVisibility(View.VISIBLE);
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
