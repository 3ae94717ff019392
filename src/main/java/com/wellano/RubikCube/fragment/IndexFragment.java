/*
 * Builds the home screen from server data: a top banner, a study banner, two horizontal course
 * rows and a two-column tutorial grid. initView finds the views, fires each request and binds one
 * adapter per list. Replies arrive later through StringCallback and either push rows into those
 * adapters or set the banner adapters. Taps go to ClassDetailActivity through StartPlay, to the
 * recharge screen when paid content is locked, or to another tab of MainActivity. For a logged-in
 * user it also caches the remaining cube count and function id under the keys EncyclopediaFragment
 * reads; a logged-out user gets a count of 0.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.activity.ClassDetailActivity;
import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.adapter.ClassOneAdapter;
import com.wellano.RubikCube.adapter.ClassThreeAdapter;
import com.wellano.RubikCube.adapter.FishTeachingDataAdapter;
import com.wellano.RubikCube.adapter.ImageAdapter;
import com.wellano.RubikCube.base.UmUtils;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.req.ReqGetAdListBean;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespAdBean;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetAdList;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.request.RequestUserFuction;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页
 */
public class IndexFragment extends Fragment implements View.OnClickListener {
    private String TAG = "IndexFrament";

    // 全局上下文
    private Context context;

    private Activity activity;

    /**
     * banner1 shows the top ad list and banner_three the study ad list; each successful reply
     * gives its banner a new adapter.
     */
    private Banner banner1, banner_three;

    private ImageView banner_home_img;

    //分页
    private int pageIndex = 1;
    /**
     * pageIndex is never changed, so every video request asks for page 1 of 10 rows and each list
     * holds at most ten rows.
     */
    private int pageSize = 10;
    private int total = 0;//总数
    private int totalPage = 1;//总页数

    /**
     * Backs the tutorial grid; its click handler looks positions up here both for playback and for
     * links.
     */
    private List<VideoExtBean> videoInfoList = new ArrayList<>();
    /**
     * Given to the course-row adapters and read by their item taps and "more" buttons.
     */
    private List<VideoExtBean> ClassOneList = new ArrayList<>();
    private List<VideoExtBean> ClassTwoList = new ArrayList<>();

    /**
     * Replaced as a whole by each study-banner reply rather than appended to.
     */
    private List<AdMaterialBean> ClassThreeList = new ArrayList<>();

    private List<AdMaterialBean> banner1_list = new ArrayList<>();


    private RecyclerView mViewClassOne;
    private RecyclerView mViewClassTwo;

    private TextView mMoreClassOne, mMoreClassTwo, mMoreClassThree;

    private RecyclerView classRecView;
    private FishTeachingDataAdapter classAdapter;
    private ClassOneAdapter classOneAdapter;
    private ClassOneAdapter classTwoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        context = getContext();
        activity = getActivity();

        banner_home_img = view.findViewById(R.id.banner_home_img);
        banner1 = view.findViewById(R.id.banner1);
        // The "top" type sends the reply to banner1.
        getBannerList("index_top_banner", "top");

        mMoreClassOne = view.findViewById(R.id.classOne_more);
        mMoreClassOne.setOnClickListener(this);
        mViewClassOne = view.findViewById(R.id.classOne_view);

        mMoreClassTwo = view.findViewById(R.id.classTwo_more);
        mMoreClassTwo.setOnClickListener(this);
        mViewClassTwo = view.findViewById(R.id.classTwo_view);

        banner_three = view.findViewById(R.id.banner_three);
        mMoreClassThree = view.findViewById(R.id.classThree_more);
        mMoreClassThree.setOnClickListener(this);
        getBannerList("index_study_banner", "three");

        //课程
        getVideoExtList("157928", "one");
        //课程适配
        try {
            // A one-row grid turned horizontal gives a sideways scrolling strip.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            classOneAdapter = new ClassOneAdapter(getActivity(), ClassOneList);
            mViewClassOne.setLayoutManager(layoutManager);
            mViewClassOne.setAdapter(classOneAdapter);
            mViewClassOne.setFocusable(false);
            mViewClassOne.setNestedScrollingEnabled(false);
            // Every tap in this row plays, with isFree set to true.
            classOneAdapter.setOnItemClickListener(position -> {
                try {
                    StartPlay(position, ClassOneList, "免费专区", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        //课程
        getVideoExtList("157931", "two");
        //课程适配
        try {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            classTwoAdapter = new ClassOneAdapter(getActivity(), ClassTwoList);
            mViewClassTwo.setLayoutManager(layoutManager);
            mViewClassTwo.setAdapter(classTwoAdapter);
            mViewClassTwo.setFocusable(false);
            mViewClassTwo.setNestedScrollingEnabled(false);
            classTwoAdapter.setOnItemClickListener(position -> {
                try {
                    // Locked only when payments are on and the user is not VIP; with the pay flag
                    // off, anyone plays.
                    if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                        startActivity(new Intent(getActivity(), RechargeActivity.class));
                    } else {
                        StartPlay(position, ClassTwoList, "冠军对决", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        //教程
        classRecView = view.findViewById(R.id.index_class_view);
        // An empty type falls to the default branch, which loads all returned rows into the grid
        // rather than the first three.
        getVideoExtList("157929", "");
        try {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            classAdapter = new FishTeachingDataAdapter(getActivity(), videoInfoList);
            classRecView.setLayoutManager(layoutManager);
            classRecView.setAdapter(classAdapter);
            classRecView.setFocusable(false);
            classRecView.setNestedScrollingEnabled(false);
            classAdapter.setOnItemClickListener(position -> {
                try {
                    // Positions 0 to 4 are videos gated like the paid row. Position 5 and beyond
                    // are not played; their link is passed to UmUtils.openUrl with a target
                    // package and activity.
                    if (position < 5) {
                        if (ResponseUtils.isVipUser() || !InitAdConfig.isOpenPayFlag()) {
                            StartPlay(position, videoInfoList, "大神秒还原", false);
                        } else {
                            startActivity(new Intent(activity, RechargeActivity.class));
                        }
                    } else {
                        UmUtils.openUrl(context, videoInfoList.get(position).getLink(), "com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When logged in, the count and funcId are fetched from the server; otherwise the cached
        // count is reset to 0, so a count from an earlier login is not kept.
        if (ResponseUtils.isLogin()) {
            getCubeData();
        } else {
            SPUtils.getInstance().put("cube", 0L);
        }
    }

    /**
     * 跳转播放列表
     *
     * @param position    位置
     * @param list        跳转列表
     * @param sourceTitle 来源标题
     * @param isFree      是否免费
     */
    private void StartPlay(int position, List<VideoExtBean> list, String sourceTitle, boolean isFree) {
        try {
            // An out-of-range position does nothing. For example, a "more" button tapped before
            // its list loads passes position 0 on an empty list and opens nothing.
            if (position >= 0 && position < list.size()) {
                VideoExtBean videoExtBean = list.get(position);
                Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                intent.putExtra("sourceUrl", videoExtBean.getLink());
                intent.putExtra("sourceId", videoExtBean.getVideoId());
                intent.putExtra("coverImage", videoExtBean.getCoverImage());
                intent.putExtra("sourceTitle", sourceTitle);
                intent.putExtra("sourceViews", videoExtBean.getUpVote());
                intent.putExtra("sourceDuration", videoExtBean.getDuration());
                intent.putExtra("coverImg", videoExtBean.getRemark());
                // Item taps pass true for isFree, while the "more" buttons pass false.
                intent.putExtra("isFree", isFree);
                // The detail screen receives a 1-based position, e.g. position 0 is sent as 1.
                intent.putExtra("position", position + 1);
                intent.putExtra("VideoForm", "index");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classOne_more:
                // Opens the first item of the row with isFree set to false.
                StartPlay(0, ClassOneList, "免费专区", false);
                break;
            case R.id.classTwo_more:
                // This path calls StartPlay directly, without the payment check that item taps on
                // this row go through.
                StartPlay(0, ClassTwoList, "冠军对决", false);
                break;
            // Casts the host to MainActivity and switches it to tab index 1, so the host must be
            // that activity.
            case R.id.classThree_more:
                ((MainActivity) getActivity()).toFragment(1);
                break;
        }
    }


    /**
     * 首页-获取广告
     */
    public void getBannerList(String adCode, String leixing) {
        try {
            ReqGetAdListBean reqAdListBean = new ReqGetAdListBean();
            // adCode picks which ad slot to fetch, while leixing only decides which banner shows
            // the reply.
            reqAdListBean.setCode(adCode);
            reqAdListBean.setAppCode("1.1.8");
            reqAdListBean.setAppId("RubikCube");
            reqAdListBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", ""));

            RequestGetAdList.getData(reqAdListBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "banner返回:" + response);
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespAdBean respAdBean = gson.fromJson(realResponse, RespAdBean.class);

                        // Beyond the envelope check, the parsed code must be "0" and the list
                        // non-empty; otherwise the banner keeps its current adapter.
                        if (respAdBean != null && "0".equals(respAdBean.getCode()) && respAdBean.getData() != null) {
                            AdBean adBean = respAdBean.getData();
                            if (adBean.getDataList() != null && adBean.getDataList().size() > 0) {
                                List<AdMaterialBean> adList = adBean.getDataList();
                                // Only "three" goes to banner_three; "top" and any other value go
                                // to banner1.
                                if ("three".equals(leixing)) {
                                    ClassThreeList = adList;
                                    banner_three.setAdapter(new ClassThreeAdapter(activity, ClassThreeList));
                                } else {
                                    banner1_list = adList;
                                    banner1.setAdapter(new ImageAdapter(context, banner1_list));
                                }
                            }
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频列表
     */
    public void getVideoExtList(String videoId, String type) {
        try {
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            // videoId picks which list to fetch, while type only routes the reply to an adapter.
            reqVideoExtBean.setVideoId(videoId);

            reqVideoExtBean.setAppId("RubikCube");
            reqVideoExtBean.setPageSize(String.valueOf(pageSize));
            reqVideoExtBean.setPageIndex(String.valueOf(pageIndex));
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoExtBean respVideoExtBean = gson.fromJson(realResponse, RespVideoExtBean.class);
                        // A reply without rows leaves the adapter unchanged.
                        if (respVideoExtBean.getRows() != null) {
                            // 横向列表最多显示三条
                            int limit = Math.min(3, respVideoExtBean.getRows().size());
                            switch (type) {
                                case "one":
                                    // For example, five rows give a limit of 3 and subList(0, 3),
                                    // while two rows give a limit of 2, so a short reply never
                                    // asks for rows it lacks.
                                    classOneAdapter.updateData(respVideoExtBean.getRows().subList(0, limit));
                                    break;
                                case "two":
                                    classTwoAdapter.updateData(respVideoExtBean.getRows().subList(0, limit));
                                    break;
                                default:
                                    // The grid takes every row in the page, up to the pageSize of
                                    // 10.
                                    classAdapter.updateData(respVideoExtBean.getRows());
                                    break;
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only failures while building or sending the request land here; exceptions inside the
            // callbacks happen after this method has returned.
            Log.e(TAG, "h返回:" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBarLightIcons(getActivity(), R.color.color_000000);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取使用权限信息
     */
    private void getCubeData() {
        // Same fetch as EncyclopediaFragment's, but it only caches the values and has no label to
        // update.
        try {
            ReqUserFuction reqUserFuctionBean = new ReqUserFuction();
            reqUserFuctionBean.setAppId("RubikCube");
            reqUserFuctionBean.setToken(ResponseUtils.getUserToken());
            reqUserFuctionBean.setProductCode("cube");

            RequestUserFuction.getUserFunction(reqUserFuctionBean, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error leaves the previously cached count and funcId in place.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    long num = 0;
                    long funcId = 0;
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespReqUserFuctionBean respReqUserFuctionBean = gson.fromJson(realResponse, RespReqUserFuctionBean.class);
                        // Remaining uses are max minus used; for example, 10 minus 4 gives 6. A
                        // non-success reply keeps num and funcId at 0, and those zeros are stored.
                        num = respReqUserFuctionBean.getData().getMaxNum() - respReqUserFuctionBean.getData().getUseNum();
                        funcId = respReqUserFuctionBean.getData().getId();
                    }
                    // EncyclopediaFragment reads these keys for its play gate and sends funcId
                    // when spending a use.
                    SPUtils.getInstance().put("cube", num);
                    SPUtils.getInstance().put("funcId", funcId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
