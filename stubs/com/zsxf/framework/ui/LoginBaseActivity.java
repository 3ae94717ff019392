// Stand-in for the maker's com.zsxf.framework library (not served by any registry): the sign-in
// screen. A plain login: the typed account gets a token from the platform, and the token is
// returned under the extra named by the "resultKey" extra.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import okhttp3.Call;

public class LoginBaseActivity extends AppCompatActivity {
    private EditText accountEdit;
    private Button loginButton;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("账号登录");
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        accountEdit = new EditText(this);
        accountEdit.setHint("昵称或手机号");
        accountEdit.setSingleLine(true);
        root.addView(accountEdit);

        loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> login());
        root.addView(loginButton);

        messageText = new TextView(this);
        root.addView(messageText);
        setContentView(root);
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            messageText.setText("请输入账号");
            return;
        }
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId(getIntent().getStringExtra("myAppId"));
        bean.setLoginAccount(account);
        bean.setNickName(account);
        loginButton.setEnabled(false);
        messageText.setText("正在登录...");
        RequestLogin.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loginButton.setEnabled(true);
                messageText.setText("登录失败，请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                loginButton.setEnabled(true);
                RespLoginBean resp = null;
                try {
                    resp = new Gson().fromJson(ResponseBaseUtils.getRealResponse(response), RespLoginBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resp != null && "0".equals(resp.getCode()) && !TextUtils.isEmpty(resp.getData())) {
                    String resultKey = getIntent().getStringExtra("resultKey");
                    if (TextUtils.isEmpty(resultKey)) {
                        resultKey = "resultKey";
                    }
                    setResult(RESULT_OK, new Intent().putExtra(resultKey, resp.getData()));
                    finish();
                } else {
                    boolean noMsg = resp == null || TextUtils.isEmpty(resp.getMsg());
                    messageText.setText(noMsg ? "登录失败" : resp.getMsg());
                }
            }
        });
    }
}
