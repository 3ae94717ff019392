/*
 * Runs the settings screen: cache clearing, feedback, the privacy and agreement pages, a
 * recommendation switch, the filing label, and the account's log-out and log-off actions. initView
 * binds every row to onClick and shows the two account rows only while logged in. Log-out clears
 * the local session at once and closes the screen. Log-off first asks the server, clears the
 * session only on success and keeps the screen open. Both paths confirm through a dialog first and
 * end by deleting the SHARE_MEDIA.WEIXIN authorization, whose outcome is ignored.
 */
package com.wellano.RubikCube.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.SelectDialog;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout remove_container;
    private LinearLayout login_out_container;
    private PromptDialog promptDialog;
    private TextView unregistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is configured before setContentView, with dark icons over the given color
        // and auto dark mode enabled.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // enabled only when one exists.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // promptDialog must exist before logOff runs, because its callbacks show their error
        // messages through it.
        promptDialog = new PromptDialog(this);
        setContentView(R.layout.activity_set_main);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.comment_container).setOnClickListener(this);
        findViewById(R.id.clear_cache_container).setOnClickListener(this);
        remove_container = findViewById(R.id.remove_container);
        remove_container.setOnClickListener(this);
        login_out_container = findViewById(R.id.login_out_container);
        login_out_container.setOnClickListener(this);
        ((TextView) findViewById(R.id.version_txt)).setText("1.1.8");
        findViewById(R.id.ll_zc).setOnClickListener(this);
        findViewById(R.id.ll_xy).setOnClickListener(this);

        // The account rows reflect login state only as read here; this check does not rerun, so
        // each sign-out path hides them itself.
        if (ResponseUtils.isLogin()) {
            remove_container.setVisibility(View.VISIBLE);
            login_out_container.setVisibility(View.VISIBLE);
        } else {
            remove_container.setVisibility(View.GONE);
            login_out_container.setVisibility(View.GONE);
        }
        SwitchCompat switcher = findViewById(R.id.switcher);
        // The switch starts in the state InitAdConfig reports for recommendations.
        if (InitAdConfig.isOpenRecommendFlag()) {
            switcher.setChecked(true);
        } else {
            switcher.setChecked(false);
        }
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A SwitchCompat toggles before its click listener runs, so isChecked is already
                // the new state: switching on stores "0" and switching off stores "1" under
                // app.recommend.switch.
                if (switcher.isChecked()) {
                    SPUtils.getInstance().put("app.recommend.switch", "0");
                } else {
                    SPUtils.getInstance().put("app.recommend.switch", "1");
                }
            }
        });
        unregistered = findViewById(R.id.Unregistered);
        String value = SPUtils.getInstance().getString("app.filing.switch");
        // An empty or missing saved value falls back to the default label.
        if (!StringUtils.isEmpty(value)) {
            unregistered.setText(value);
        } else {
            unregistered.setText("未备案");
        }

        unregistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label opens the filing site in whichever app handles ACTION_VIEW for
                // it.
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clear_cache_container:
                clearCache();
                break;
            case R.id.comment_container:
                toFeedBack();
                break;
            case R.id.remove_container:
                // The log-off dialog is offered only while logged in; confirming calls logOff and
                // cancelling does nothing.
                if (ResponseUtils.isLogin()) {
                    SelectDialog.show(this, "温馨提示", "您确定要注销吗？", "确定", (dialog, which) -> {
                        logOff();
                    }, "取消", (dialog, which) -> {
                    }).setCanCancel(true);
                }
                break;
            case R.id.login_out_container:
                logOut();
                break;
            case R.id.ll_zc:
                // Both document rows open CommentActivity with a title extra and a keyword extra.
                startActivity(new Intent(SetActivity.this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url"));
                break;
            case R.id.ll_xy:
                startActivity(new Intent(SetActivity.this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword", "app.protocol.url"));
                break;
        }
    }

    /**
     * The account is signed out here only once the platform confirms the log-off; a failed or
     * refused request keeps the local session and shows an error.
     */
    public void logOff() {
        // The request carries the current token and app id; an exception while sending is printed
        // and nothing changes.
        try {
            ReqUser reqUser = new ReqUser();
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setAppId("RubikCube");
            //logOff
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("注销失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!ResponseUtils.isSuccess(response)) {
                        promptDialog.showError("注销失败，请稍后重试");
                        return;
                    }
                    // This is the same local sign-out pair that loginOut uses.
                    ResponseUtils.loginOut();
                    ResponseUtils.setUserDataUpdate("1");
                    // Unlike loginOut, log-off keeps the screen open, so the account rows must be
                    // hidden here.
                    remove_container.setVisibility(View.GONE);
                    login_out_container.setVisibility(View.GONE);
                    // The authorization is deleted with empty callbacks, so its success or failure
                    // is never checked.
                    UMShareAPI.get(SetActivity.this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logOut() {
        // Nothing happens when not logged in; otherwise the user confirms first.
        if (ResponseUtils.isLogin()) {
            tipLoginOut("您确定要退出吗？");
        }
    }

    private void tipLoginOut(String msg) {
        SelectDialog.show(SetActivity.this, "温馨提示", msg, "确定", (dialog, which) -> {
            loginOut();
        }, "取消", (dialog, which) -> {
        }).setCanCancel(true);
    }

    /**
     * Order: hide the account rows, clear the session, set the user-data-update flag to "1", start
     * deleting the SHARE_MEDIA.WEIXIN authorization, then close the screen.
     */
    public void loginOut() {
        remove_container.setVisibility(View.GONE);
        login_out_container.setVisibility(View.GONE);
        ResponseUtils.loginOut();
        ResponseUtils.setUserDataUpdate("1");
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
        // finish does not wait for deleteOauth to report back, since every listener method above
        // is empty.
        finish();
    }

    public void clearCache() {
        // Empties the app's cache folder (Glide's disk cache lies under it), then shows the success
        // toast after a 2000 ms delay, on the thread that called this method.
        CleanUtils.cleanInternalCache();
        new Handler().postDelayed(() -> {
            Toast.makeText(this, "清理成功", Toast.LENGTH_SHORT).show();
        }, 2000);
    }

    public void toFeedBack() {
        // Opens FeedBackActivity with no extras.
        startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
    }
}
