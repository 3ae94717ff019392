/*
 * Builds the classroom screen: an optional promotional banner and three course lists, each filled
 * from a network request. initView starts the banner request and three video requests by category,
 * and sets up a RecyclerView with its adapter for each list. Each request's callback later hands
 * its rows to the matching adapter, chosen by the listType string. Clicks in all three lists go
 * through StartPlay, which sends a non-VIP user to the recharge screen while the pay flag is on
 * and otherwise opens ClassDetailActivity with the chosen video's fields.
 */
package com.wellano.RubikCube.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.activity.ClassDetailActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.adapter.AllClassAdapter;
import com.wellano.RubikCube.adapter.ClassStageDataAdapter;
import com.wellano.RubikCube.adapter.CourseAdapter;
import com.wellano.RubikCube.adapter.StudyBannerAdapter;
import com.wellano.RubikCube.base.UmUtils;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqGetAdListBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespAdBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetAdList;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 课堂
 */
public class ClassFragment extends Fragment {
    private RecyclerView stageRecView, classRecView,mCourseViewPush;
    /**
     * activity and context hold this fragment's host, as its onCreateView found it.
     */
    private Activity activity;
    private Context context;
    private Banner ad_banner;
    private ClassStageDataAdapter stageAdapter;
    private AllClassAdapter classAdapter;
    private CourseAdapter courseAdapter;
    private PromptDialog promptDialog;
    private String TAG = "ClassFragment";
    private int currentPosition = 0;
    private int pageIndex = 1;
    /**
     * Sent as the request page size, so each category request asks for up to 300 videos in a
     * single page.
     */
    private int pageSize = 300;
    private int total = 0;
    //总页数
    private int totalPage = 1;
    private boolean loadFlag = true;
    private boolean showMore = true;

    /**
     * Each list is handed to its adapter at construction and also to StartPlay on click, which
     * checks the clicked position against that list's size before reading from it.
     */
    private List<VideoInfoBean> stageList = new ArrayList<>();
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    private List<VideoInfoBean> CourseList = new ArrayList<>();
    /**
     * Replaced wholesale by the banner callback before initBanner runs, so the banner adapter and
     * its click handler both read the server's list.
     */
    private List<AdMaterialBean> bannerList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        // Saved before initView so the banner code and StartPlay, which run later from callbacks
        // and clicks, can use them.
        context = getContext();
        activity = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
        //广告
        ad_banner = view.findViewById(R.id.ad_banner);
        // The banner request goes out first; the banner view gets no adapter until a non-empty
        // response arrives.
        getBannerList("study_banner");

        //获取数据并展示
        classRecView = view.findViewById(R.id.class_view);
        // The request is sent before classAdapter is assigned below, and its callback calls
        // classAdapter.updateData, so the adapter must be in place by the time the response is
        // delivered; the same holds for the two requests that follow.
        getVideoList("798", "AllClass");
        try {
            // Two columns for the full course list, against four for stages and one for
            // recommended courses.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            classAdapter = new AllClassAdapter(getActivity(), videoInfoList);
            classRecView.setLayoutManager(gridLayoutManager);
            classRecView.setAdapter(classAdapter);
            classRecView.setFocusable(false);
            // Nested scrolling is off for all three lists, so none of them scrolls on its own
            // inside the screen's scrolling parent.
            classRecView.setNestedScrollingEnabled(false);
            // The lambda passes the videoInfoList field, which StartPlay bounds-checks before it
            // reads an entry.
            classAdapter.setOnItemClickListener(position -> StartPlay(position, videoInfoList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        stageRecView = view.findViewById(R.id.class_stage_view);
        getVideoList("800", "Stage");
        try {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            stageAdapter = new ClassStageDataAdapter(getActivity(), stageList);
            stageRecView.setLayoutManager(gridLayoutManager);
            stageRecView.setAdapter(stageAdapter);
            stageRecView.setFocusable(false);
            stageRecView.setNestedScrollingEnabled(false);
            //精选推荐阶段课程
            stageAdapter.setOnItemClickListener(position -> StartPlay(position, stageList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCourseViewPush = view.findViewById(R.id.push_course_view);
        getVideoList("799", "Course");
        try {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            courseAdapter = new CourseAdapter(getActivity(), CourseList);
            mCourseViewPush.setLayoutManager(gridLayoutManager);
            mCourseViewPush.setAdapter(courseAdapter);
            mCourseViewPush.setFocusable(false);
            mCourseViewPush.setNestedScrollingEnabled(false);
            //推荐课程
            courseAdapter.setOnItemClickListener(position -> StartPlay(position, CourseList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转播放页
     */
    private void StartPlay(int position, List<VideoInfoBean> list) {
        try {
            // A position outside the list is ignored silently and no screen opens.
            if (position >= 0 && position < list.size()) {
                // Non-VIP users are sent to recharge only while the pay flag is on; with the flag
                // off, every user opens the video.
                if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                    startActivity(new Intent(activity, RechargeActivity.class));
                } else {
                    VideoInfoBean videoInfoBean = list.get(position);
                    Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                    // These key names are strings shared with ClassDetailActivity; sourceViews
                    // carries getUpVote and coverImg carries getParams2, while the cover image
                    // itself goes under coverImage.
                    intent.putExtra("sourceUrl", videoInfoBean.getLink());
                    intent.putExtra("sourceId", videoInfoBean.getVideoId());
                    intent.putExtra("coverImage", videoInfoBean.getCoverImage());
                    intent.putExtra("sourceTitle", videoInfoBean.getTitle());
                    intent.putExtra("sourceViews", videoInfoBean.getUpVote());
                    intent.putExtra("sourceDuration", videoInfoBean.getDuration());
                    intent.putExtra("coverImg", videoInfoBean.getParams2());
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        // With the shopping flag off, the banner is never given an adapter or a click listener,
        // even when a list was fetched.
        if (InitAdConfig.isOpenShoppingFlag()) {
            try {
                StudyBannerAdapter studyBannerAdapter = new StudyBannerAdapter(activity, bannerList);
                ad_banner.setAdapter(studyBannerAdapter);
                ad_banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // position indexes bannerList, the same list the adapter was built on, so
                        // it stays within range while that list is unchanged.
                        String url = bannerList.get(position).getLink();
                        // Hands the link to UmUtils.openUrl together with a fixed package name and
                        // activity class name for it to use.
                        UmUtils.openUrl(context, url, "com.taobao.taobao",
                                "com.taobao.browser.BrowserActivity");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载广告
     *
     * @param code
     */
    public void getBannerList(String code) {
        try {
            ReqGetAdListBean reqGetAdListBean = new ReqGetAdListBean();
            reqGetAdListBean.setCode(code);
            // The app code, app id and saved channel number are sent to identify this client; the
            // channel defaults to an empty string when none is stored.
            reqGetAdListBean.setAppCode("1.1.8");
            reqGetAdListBean.setAppId("RubikCube");
            String channel = SPUtils.getInstance().getString("app_channel_no", "");
            reqGetAdListBean.setChannelNumber(channel);
            RequestGetAdList.getData(reqGetAdListBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    Log.d(TAG, "banner返回:" + response);
                    // The raw body is unwrapped by getRealResponse before the success check and
                    // the JSON parsing.
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespAdBean respAdBean = new Gson().fromJson(response, RespAdBean.class);
                        // A null parse, a code other than "0", missing data or an empty list each
                        // end the callback and leave the banner as it was.
                        if (respAdBean == null || !"0".equals(respAdBean.getCode())) {
                            return;
                        }
                        AdBean data = respAdBean.getData();
                        if (data == null) {
                            return;
                        }
                        if (data.getDataList() == null || data.getDataList().size() <= 0) {
                            return;
                        }
                        bannerList = data.getDataList();
                        initBanner();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按分类获取视频列表，listType 决定刷新哪个列表
     */
    public void getVideoList(String categoryId, String listType) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("RubikCube");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // Network failures are only logged, and the list keeps whatever it was
                    // showing.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    Log.d(TAG, "返回:" + response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(response, RespVideoBean.class);
                        if (respVideoBean == null || !"0".equals(respVideoBean.getCode())) {
                            return;
                        }
                        if (respVideoBean.getRows() == null) {
                            return;
                        }
                        // listType picks the adapter; a value other than Stage, AllClass or Course
                        // matches no case, and its rows are dropped.
                        switch (listType) {
                            case "Stage":
                                //阶段课程
                                stageAdapter.updateData(respVideoBean.getRows());
                                break;
                            case "AllClass":
                                //全部课程
                                classAdapter.updateData(respVideoBean.getRows());
                                break;
                            case "Course":
                                //推荐课程，最多两条
                                courseAdapter.updateData(respVideoBean.getRows().subList(0, Math.min(2, respVideoBean.getRows().size())));
                                break;

                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar colours are applied again each time the fragment resumes, not only when its view
        // is first created.
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBarLightIcons(getActivity(), R.color.color_00000000);
    }
}
