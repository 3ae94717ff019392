/*
 * Sends user feedback and shows the feedback already given. onCreate builds the views and requests
 * the list once. A tap on send validates the opinion and posts it. An accepted post clears the
 * opinion field and requests the list again, so the new entry shows up. Both requests carry the
 * same app id and user token, and every answer arrives asynchronously in its callback.
 */
package com.wellano.RubikCube.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.adapter.FeedBackListAdapter;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.util.Config;
import com.wellano.RubikCube.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBackBean;
import com.zsxf.framework.bean.resp.RespFeedBackBean;
import com.zsxf.framework.request.RequestFeedBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Sends an opinion with an optional phone number to the platform and lists the earlier feedback
 * with the platform's replies.
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "FeedBackActivity";
    /**
     * Optional; sent trimmed, and may be empty.
     */
    private EditText phone_edit;
    private EditText opinion_edit;
    private FeedBackListAdapter feedBackListAdapter;
    /**
     * The list handed to the adapter when it is created; fetched rows reach the adapter through
     * updateData.
     */
    private List<FeedBackBean> feedBackList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
        // The list is requested once here, and again after each accepted send.
        getList();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        phone_edit = findViewById(R.id.phone_edit);
        opinion_edit = findViewById(R.id.opinion_edit);
        findViewById(R.id.send_btn).setOnClickListener(this);
        RecyclerView feedbackRecView = findViewById(R.id.feedback_rec_view);
        feedbackRecView.setLayoutManager(new LinearLayoutManager(this));
        feedBackListAdapter = new FeedBackListAdapter(this, feedBackList);
        feedbackRecView.setAdapter(feedBackListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_btn:
                send();
                break;
        }
    }

    private void send() {
        // Trimmed so that an opinion made only of spaces counts as empty and is rejected before
        // any request is sent.
        String opinion = opinion_edit.getText().toString().trim();
        if (opinion.isEmpty()) {
            Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ReqFeedBackBean reqFeedBackBean = new ReqFeedBackBean();
            reqFeedBackBean.setAppId(Config.MY_APP_ID);
            // getList sends the same token, so the list is requested for the same user as the
            // send.
            reqFeedBackBean.setToken(ResponseUtils.getUserToken());
            reqFeedBackBean.setPhone(phone_edit.getText().toString().trim());
            reqFeedBackBean.setOpinion(opinion);
            RequestFeedBack.addFeedBack(reqFeedBackBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    String returnStr = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(returnStr)) {
                        Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        // Only the opinion field is cleared on success; the phone number stays
                        // filled in for the next send.
                        opinion_edit.setText("");
                        getList();
                    } else {
                        // Starts with the generic failure text and switches to the server's msg
                        // only when the answer parses as RespCommon with a non-empty msg; a parse
                        // error keeps the generic text.
                        String msg = "提交失败";
                        try {
                            RespCommon respCommon = new Gson().fromJson(returnStr, RespCommon.class);
                            if (respCommon != null && EmptyUtils.isNotEmpty(respCommon.getMsg())) {
                                msg = respCommon.getMsg();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(FeedBackActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no visible failure path: errors are logged, and failed answers are ignored, so the list
     * keeps the rows it already shows.
     */
    private void getList() {
        try {
            ReqFeedBackBean reqFeedBackBean = new ReqFeedBackBean();
            reqFeedBackBean.setAppId(Config.MY_APP_ID);
            reqFeedBackBean.setToken(ResponseUtils.getUserToken());
            RequestFeedBack.getList(reqFeedBackBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String returnStr = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(returnStr)) {
                        RespFeedBackBean bean = new Gson().fromJson(returnStr, RespFeedBackBean.class);
                        // A null rows list leaves the adapter untouched; an empty list is passed
                        // on to it.
                        if (bean != null && bean.getRows() != null) {
                            feedBackListAdapter.updateData(bean.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
