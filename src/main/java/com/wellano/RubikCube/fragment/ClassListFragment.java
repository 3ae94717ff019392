/*
 * Lists the chapter videos of one course for ClassDetailActivity, which must host this fragment
 * because the code casts its activity to that type. initView builds a one-column list and, when
 * params were given, requests the extension rows for the id stored in them. The response replaces
 * the list, fills the adapter and tells the activity which entry to start from. Later taps check
 * access and then report to the activity again with the tapped position.
 */
package com.wellano.RubikCube.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.activity.ClassDetailActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.adapter.ClassExVideoDataAdapter;
import com.wellano.RubikCube.bean.IntentBean;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 课堂列表
 */
public class ClassListFragment extends Fragment {
    private RecyclerView mRvAssess;
    private ClassExVideoDataAdapter classAdapter;
    /**
     * Holds this fragment's host, as its onCreateView found it.
     */
    private Activity activity;
    /**
     * Set only through newInstance; without it no chapter request is made.
     */
    private IntentBean paramsBean;
    private final String TAG = "ClassListFragment";
    private List<VideoExtBean> videoInfoList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * When true, every chapter opens regardless of VIP status or the pay flag.
     */
    private boolean isFree = false;

    /**
     * Both values are kept in fields, not in arguments, so an instance made by the no-argument
     * constructor has null params and isFree false.
     */
    public static ClassListFragment newInstance(IntentBean paramsBean, boolean isFree) {
        ClassListFragment fragment = new ClassListFragment();
        fragment.paramsBean = paramsBean;
        fragment.isFree = isFree;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_list, container, false);
        activity = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRvAssess = view.findViewById(R.id.assess_rv);
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        classAdapter = new ClassExVideoDataAdapter(activity, videoInfoList);
        mRvAssess.setLayoutManager(gridLayoutManager);
        mRvAssess.setAdapter(classAdapter);
        mRvAssess.setFocusable(false);
        mRvAssess.setNestedScrollingEnabled(true);
        //章节列表选中点击事件
        classAdapter.setOnItemClickListener(position -> {
            try {
                //视频点击
                if (position >= 0 && position < videoInfoList.size()) {
                    // Access is granted to VIP users, to everyone while the pay flag is off, and
                    // to any chapter of a free list; otherwise the recharge screen opens.
                    if (ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag() || isFree) {
                        // The adapter's selection is updated before the activity is told, and this
                        // call passes true, unlike the false passed after loading.
                        classAdapter.updateStatus(position);
                        ((ClassDetailActivity) activity).updateVideoInfo(position, videoInfoList, classAdapter, true);
                    } else {
                        startActivity(new Intent(activity, RechargeActivity.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        if (paramsBean != null) {
            // The id sent in the request is read from the params' source item description.
            String videoId = paramsBean.getSourceItemDesc();
            getVideoExtList(videoId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getVideoExtList(String videoId) {
        try {
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(videoId);
            reqVideoExtBean.setAppId("RubikCube");
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    Log.d(TAG, "h返回:" + response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoExtBean respVideoExtBean = new Gson().fromJson(response, RespVideoExtBean.class);
                        // A null rows list leaves the previous list and the adapter untouched.
                        if (respVideoExtBean.getRows() != null) {
                            // The field is swapped for the response list before the activity call,
                            // so the activity and later taps both see the same list.
                            videoInfoList = respVideoExtBean.getRows();
                            // After the adapter is filled, the activity receives the progress
                            // stored in the params where taps pass a row index, with false as the
                            // last argument.
                            classAdapter.updateData(respVideoExtBean.getRows());
                            ((ClassDetailActivity) activity).updateVideoInfo(paramsBean.getProgress(), videoInfoList, classAdapter, false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only an exception thrown while building or sending the request lands here; failures
            // inside the callback are not caught by this block.
            Log.e(TAG, "h返回:" + e);
        }
    }
}
