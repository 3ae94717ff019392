/*
 * Shows one course's detail screen: a cover with a play button over a video player, a collect
 * toggle, an optional shop entry and a three-tab pager (introduction, catalogue, reviews).
 * onCreate reads the launch extras into paramsBean before building views, so every later step that
 * switches on the course key depends on that order. The catalogue fragment gets paramsBean and
 * isFree. updateVideoInfo is public and receives the entry list, the chosen index and the list
 * adapter, which drive playback, the collect state and the saved progress. On destroy the activity
 * writes one history row per course, and a first back press may show a trial dialog instead of
 * leaving.
 */
package com.wellano.RubikCube.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellano.RubikCube.App;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.adapter.ClassExVideoDataAdapter;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.DataBean;
import com.wellano.RubikCube.bean.IntentBean;
import com.wellano.RubikCube.bean.MessageEvent;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.wellano.RubikCube.dao.HistoryInfoDao;
import com.wellano.RubikCube.dto.CollectInfo;
import com.wellano.RubikCube.dto.HistoryInfo;
import com.wellano.RubikCube.fragment.AssessFragment;
import com.wellano.RubikCube.fragment.ClassListFragment;
import com.wellano.RubikCube.fragment.DetailFragment;
import com.wellano.RubikCube.util.DBUtil;
import com.wellano.RubikCube.util.GetImgUtil;
import com.wellano.RubikCube.view.PayDialog;
import com.wellano.RubikCube.widget.XCollapsingToolbarLayout;
import com.umeng.socialize.UMShareAPI;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.bilibili.BilibiliCallBackListener;
import com.zsxf.framework.request.bilibili.RequestBilibili;
import com.wellano.RubikCube.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for its own clicks and for scrim changes of the collapsing toolbar, and subscribes to
 * EventBus between onCreate and onDestroy.
 */
public class ClassDetailActivity extends AppCompatActivity implements View.OnClickListener, XCollapsingToolbarLayout.OnScrimsListener {
    private Context context;
    private Activity activity;
    private ImageView ivBack;
    private TextView currVideoTitle, currVideoViews;
    private ImageView currVideoImg;
    private RoundedImageView mShopClass;

    private RelativeLayout mShopContainerClass;
    private RelativeLayout btn_collect;

    private TextView collect_title;
    private RelativeLayout videoContainer;
    private ImageView icPlayBtn;
    /**
     * Null until updateVideoInfo first runs; the collect handler and onDestroy both check it
     * before use.
     */
    private List<VideoExtBean> videoInfoList;
    private ClassExVideoDataAdapter classAdapter;
    /**
     * Zero-based start index taken from the one-based "position" extra; a missing extra defaults
     * to 1 and gives 0.
     */
    private int progress;
    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private String coverImg;
    private View mybar;
    private ImageView collect_img;
    private boolean isFree;

    private String TAG = "ClassDetailActivity";
    /**
     * 显示分类下课程列表
     */
    private SlidingTabLayout tabLayout;
    private final String[] mTitles = {"课程介绍", "目录", "评价"};

    private int currentPosition = -1;
    private VideoView dkPlayer;

    private StandardVideoController controller;

    private Map<String, String> playFlagMap = new HashMap<>();
    /**
     * One-based index of the current entry, saved as the history progress; for example index 4
     * gives 5.
     */
    private int pos = 1;
    /**
     * Index of the entry whose collect state the collect button reads and writes.
     */
    private int collect_pos = 0;

    private boolean isCollect = false;

    private ViewPager vp;
    private MyPagerAdapter mAdapter;
    private IntentBean paramsBean = new IntentBean();
    /**
     * Filled only when empty, so running initTab again does not add the three pages twice.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String img_url;
    private String videoForm;
    /**
     * The value "recode" makes leaving the screen reopen HistoryListActivity; a null extra simply
     * never matches.
     */
    private String type = "video";
    /**
     * Set after the trial dialog is shown once, so the next back press leaves without showing it
     * again.
     */
    private boolean isDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        StatusBarUtil.setNavbarColor(ClassDetailActivity.this);
        StatusBarUtil.setStatusBar(ClassDetailActivity.this, R.color.color_FFFFFF);
        context = ClassDetailActivity.this;
        activity = ClassDetailActivity.this;
        // Must be balanced by the unregister in onDestroy, or EventBus keeps a reference to this
        // destroyed activity.
        EventBus.getDefault().register(this);
        // initParams must run first: initView and initTab switch on the course key it stores, and
        // switching on a null string throws NullPointerException.
        initParams();
        initView();
        initData();
        initTab();
    }

    private void initParams() {

        String fromType = getIntent().getStringExtra("fromType");
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        String sourceItemDesc = getIntent().getStringExtra("sourceId");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemName = getIntent().getStringExtra("sourceItemName");
        String sourceItemId = getIntent().getStringExtra("sourceItemId");
        coverImg = getIntent().getStringExtra("coverImg");
        // For example a "position" extra of 3 gives progress 2.
        progress = getIntent().getIntExtra("position", 1) - 1;
        type = getIntent().getStringExtra("type");
        videoForm = getIntent().getStringExtra("VideoForm");
        isFree = getIntent().getBooleanExtra("isFree", false);

        paramsBean.setFromType(fromType);
        paramsBean.setSourceUrl(sourceUrl);
        paramsBean.setSourceItemDesc(sourceItemDesc);
        paramsBean.setCoverImage(coverImage);
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceItemName(sourceItemName);
        paramsBean.setSourceItemId(sourceItemId);
        paramsBean.setProgress(progress);
        paramsBean.setType(type);
        paramsBean.setVideoForm(videoForm);
        Log.d(TAG, "paramsBean =" + new Gson().toJson(paramsBean));

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        //标题内容栏
        mybar = findViewById(R.id.my_topbar);
        //收藏
        btn_collect = findViewById(R.id.detail_collect_container);
        btn_collect.setOnClickListener(this);
        collect_img = findViewById(R.id.detail_collect_img);
        collect_title = findViewById(R.id.detail_collect_title);

        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mCollapsingToolbarLayout.setOnScrimsListener(this);
        dkPlayer = findViewById(R.id.dk_player);
        videoContainer = findViewById(R.id.video_detail_container);
        currVideoImg = findViewById(R.id.curr_video_img);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);

        mShopClass = findViewById(R.id.class_shop);
        String courseKey = paramsBean.getSourceItemDesc();
        // Chooses the shop banner by course key: three keys share one image, one key has its own,
        // and all others fall back to a default. The onClick handler uses the same keys to pick
        // the search keyword, so both switches must change together.
        switch (courseKey) {
            case "33234":
                mShopClass.setImageResource(R.mipmap.sanjie);
                break;
            case "33235":
                mShopClass.setImageResource(R.mipmap.sanjie);
                break;
            case "159029":
                mShopClass.setImageResource(R.mipmap.sanjie);
                break;
            case "159030":
                mShopClass.setImageResource(R.mipmap.sijie);
                break;
            default:
                mShopClass.setImageResource(R.mipmap.zhuanyong);
                break;

        }
        mShopClass.setOnClickListener(this);
        mShopContainerClass = findViewById(R.id.class_shop_container);
        //按配置显示购物入口
        if (InitAdConfig.isOpenShoppingFlag()) {
            mShopContainerClass.setVisibility(View.VISIBLE);
        } else {
            mShopContainerClass.setVisibility(View.GONE);
        }
    }


    /**
     * tab
     */
    private void initTab() {
        //TabLayout
        tabLayout = findViewById(R.id.tl_7);
        String courseKey = paramsBean.getSourceItemDesc();
        // Maps the course key to an index in DataBean.getImgList(), and that URL becomes the
        // introduction page image. Two keys share index 3, two share index 6, and unlisted keys
        // use index 5; for example "159030" picks index 4. The list needs at least eight entries,
        // or the "33238" case throws.
        switch (courseKey) {
            case "157931":
                img_url = DataBean.getImgList().get(0);
                break;
            case "33234":
                img_url = DataBean.getImgList().get(1);
                break;
            case "159029":
                img_url = DataBean.getImgList().get(2);
                break;
            case "157928":
                img_url = DataBean.getImgList().get(3);
                break;
            case "157929":
                img_url = DataBean.getImgList().get(3);
                break;
            case "159030":
                img_url = DataBean.getImgList().get(4);
                break;
            case "159032":
                img_url = DataBean.getImgList().get(6);
                break;
            case "33233":
                img_url = DataBean.getImgList().get(6);
                break;

            case "33238":
                img_url = DataBean.getImgList().get(7);
                break;
            default:
                img_url = DataBean.getImgList().get(5);
                break;
        }


        if (mFragments.isEmpty()) {
            mFragments.add(DetailFragment.newInstance(img_url));
            // The catalogue page receives paramsBean and isFree.
            mFragments.add(ClassListFragment.newInstance(paramsBean, isFree));
            mFragments.add(AssessFragment.newInstance(DataBean.getAssessList()));
        }
        vp = findViewById(R.id.vp);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp, mTitles);
        // Opens on the second tab, the catalogue, rather than the introduction.
        tabLayout.setCurrentTab(1);
        for (int i = 0; i < mTitles.length; i++) {
            // Adds 40 pixels above and below each tab title; the loop runs once per entry in
            // mTitles.
            tabLayout.getTitleView(i).setPaddingRelative(0, 40, 0, 40);
        }
    }


    private void initData() {
        controller = new StandardVideoController(this);
        ivBack.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);
        //状态栏高度适配
        StatusBarUtil.setMyBarHeight(mybar, this);

        //封面assets(本地)
        Integer img = GetImgUtil.getImg(coverImg);
        // A non-zero result is a local image resource; zero means there is none, so the cover URL
        // from the extras is loaded instead.
        if (img != 0) {
            Glide.with(this).load(img).into(currVideoImg);
        } else {
            //网络封面加载
            Glide.with(this).load(paramsBean.getCoverImage()).into(currVideoImg);
        }
        // The player does not request audio focus when it starts.
        dkPlayer.setEnableAudioFocus(false);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller);

        Log.d(TAG, "paramsBean------------>: " + paramsBean.toString());
    }

    public void updateVideoInfo(int position, List<VideoExtBean> videoInfoList, ClassExVideoDataAdapter adapter,
                                boolean isAutoPlay) {

        try {
            this.videoInfoList = videoInfoList;
            this.classAdapter = adapter;
            if (position >= 0) {
                // The list and adapter are stored even when the index is out of range and the
                // method returns early.
                if (this.videoInfoList == null || this.videoInfoList.size() - 1 < position) {
                    return;
                }
                collect_pos = position;
                //收藏标志
                List<CollectInfo> allCollect = DBUtil.getAllCollect(App.getDaoSession());
                // Each collect row that does not match the current entry resets the button to
                // uncollected, and the first matching row sets it from its flag and stops the
                // loop. For example, with rows for A and B and B current, A resets it and B's true
                // flag marks it collected. With no rows at all, the button and isCollect keep
                // their previous state.
                for (CollectInfo collectInfo : allCollect) {
                    if (!collectInfo.getItemId().equals(this.videoInfoList.get(position).getId())) {
                        isCollect = false;
                        collect_img.setImageResource(R.mipmap.collect_n);
                        collect_title.setText("收藏");
                    } else {
                        if (collectInfo.getFlag()) {
                            collect_img.setImageResource(R.mipmap.collect_s);
                            isCollect = true;
                            collect_title.setText("已收藏");
                        } else {
                            isCollect = false;
                            collect_img.setImageResource(R.mipmap.collect_n);
                            collect_title.setText("收藏");
                        }
                        break;
                    }
                }

                // 更新视频信息
                VideoExtBean videoInfo = this.videoInfoList.get(position);

                //封面assets(本地)
                Integer img = GetImgUtil.getImg(coverImg);
                if (img != 0) {
                    Glide.with(this).load(img).into(currVideoImg);
                } else {
                    //网络封面加载
                    Glide.with(this).load(videoInfo.getCoverImage()).into(currVideoImg);
                }
                currVideoTitle.setText(videoInfo.getTitle());
                currVideoViews.setText(videoInfo.getUpVote() + "次观看");

                // Stops the previous entry's playback before a new controller and URL are set.
                dkPlayer.release();

                StandardVideoController controller = new StandardVideoController(this);
                controller.addDefaultControlComponent(videoInfo.getTitle(), false);
                dkPlayer.setVideoController(controller);
                // 播放视频，bilibili 来源需先获取播放地址
                if ("bilibili".equals(this.videoInfoList.get(position).getAuthor())) {
                    if (!EmptyUtils.isEmpty(this.videoInfoList.get(position).getSourceLink())) {
                        loadBilibiliUrl(this.videoInfoList.get(position).getSourceLink(), isAutoPlay);
                    }
                } else {
                    Log.d(TAG, "dkPlayer url = " + videoInfo.getLink());
                    dkPlayer.setUrl(videoInfo.getLink());
                    // Without auto-play the cover and play button stay visible, and a tap in
                    // onClick starts the player.
                    if (isAutoPlay) {
                        currVideoImg.setVisibility(View.GONE);
                        videoContainer.setVisibility(View.GONE);
                        icPlayBtn.setVisibility(View.GONE);
                        dkPlayer.start();
                    }
                }


                pos = position + 1;
                // Passes the current index to the list adapter after the header is updated.
                this.classAdapter.updateStatus(position);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void loadBilibiliUrl(String link, boolean isAutoPlay) {

        RequestBilibili.getPlayUrl(link, new BilibiliCallBackListener() {
            @Override
            public void success(String json) {
                Log.d(TAG, "success: " + json);
                RespLoginBean playUrlResp = new Gson().fromJson(json, RespLoginBean.class);
                // A code of "0" means the response data holds a playable URL. Any other code, or
                // the fail callback, is only logged and leaves the player without a URL.
                if ("0".equals(playUrlResp.getCode())) {
                    dkPlayer.setUrl(playUrlResp.getData());
                    if (isAutoPlay) {
                        // The callback's thread is not given here, so the view changes and the
                        // start are posted to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currVideoImg.setVisibility(View.GONE);
                                videoContainer.setVisibility(View.GONE);
                                icPlayBtn.setVisibility(View.GONE);
                                dkPlayer.start();
                            }
                        });
                    }
                }
            }

            @Override
            public void fail(String msg) {
                Log.d(TAG, "fail: " + msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_detail_container:
            case R.id.ic_play_btn:
                // Playback is sent to the recharge screen only when all three hold: the user is
                // not a VIP, the pay flag is on and the course is not free.
                if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag() && !isFree) {

                    startActivity(new Intent(activity, RechargeActivity.class));
                } else {
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);
                    dkPlayer.start();
                }
                break;
            case R.id.detail_collect_container:
                // Nothing to collect until the course list has been delivered to updateVideoInfo.
                if (videoInfoList == null) {
                    break;
                }
                // Toggles the current entry's state. The button's image and label change before
                // the database write, and isCollect changes after it.
                if (isCollect) {
                    collect_img.setImageResource(R.mipmap.collect_n);
                    Log.e(TAG, "collect_img: 隐藏");
                    collect_title.setText("收藏");
                    // Removing a collection goes by the entry's item id, the key addCollect stores,
                    // while adding one passes the whole entry and its index.
                    DBUtil.deleteCollect(App.getDaoSession(), videoInfoList.get(collect_pos).getId());
                    isCollect = false;
                } else {
                    collect_img.setImageResource(R.mipmap.collect_s);
                    Log.e(TAG, "collect_img: 显示");
                    collect_title.setText("已收藏");
                    // Stores the entry with the course title and a true flag; updateVideoInfo
                    // reads that flag to show the collected state.
                    DBUtil.addCollect(App.getDaoSession(), paramsBean.getSourceTitle(), videoInfoList.get(collect_pos), true, collect_pos);
                    isCollect = true;
                }

                break;

            case R.id.class_shop:
                String courseKey = paramsBean.getSourceItemDesc();
                // The keyword goes to SearchActivity as the "title" extra, and the keys match the
                // banner switch in initView.
                switch (courseKey) {
                    case "33234":
                        openSearch("三阶魔方");
                        break;
                    case "33235":
                        openSearch("三阶魔方");
                        break;
                    case "159029":
                        openSearch("三阶魔方");
                        break;
                    case "159030":
                        openSearch("四阶魔方");
                        break;
                    default:
                        openSearch("比赛专用");
                        break;
                }

                break;
            default:
                break;
        }
    }

    private void openSearch(String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("title",keyword);
        startActivity(intent);
    }

    /**
     * Scrim changes need no handling; the method exists for the listener registered in initView.
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        setBack();

    }

    private void setBack() {
        // VIP users with the open flag off leave at once. Everyone else sees the trial dialog on
        // the first back press and leaves on the second one or from the dialog's error callback.
        if (!InitAdConfig.isOpenFlag() && ResponseUtils.isVipUser()) {
            // The same leave step appears three times: for "recode" it starts HistoryListActivity
            // and finishes, otherwise it finishes after any shared-element transition.
            if ("recode".equals(type)) {
                startActivity(new Intent(activity, HistoryListActivity.class));
                finish();
            } else {
                supportFinishAfterTransition();
            }
        } else {
            if (isDialog) {
                if ("recode".equals(type)) {
                    startActivity(new Intent(activity, HistoryListActivity.class));
                    finish();
                } else {
                    supportFinishAfterTransition();
                }
            } else {
                new PayDialog(activity, context, "comment", new PayDialog.PayListener() {
                    @Override
                    public void error() {
                        if ("recode".equals(type)) {
                            startActivity(new Intent(activity, HistoryListActivity.class));
                            finish();
                        } else {
                            supportFinishAfterTransition();
                        }
                    }
                }).setOnTrialDialog();
                isDialog = true;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the UMeng share API before the request codes here are
        // checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request 2457 a non-empty "resultKey" extra is stored as the user token, and the
        // login is refreshed whether or not a token came back.
        if (requestCode == 2457 && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(token)) {
                    ResponseUtils.setUserToken(token);
                }
                //更新登录信息
                ResponseUtils.updateLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 2184 && data != null) {
            try {
                ResponseUtils.updateLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * POSTING runs this handler on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent event) {
        if ("paySuccess".equals(event.getCode())) {
            //更新登录信息
            ResponseUtils.updateLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dkPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Pausing on resume means that returning to the screen does not restart playback by
        // itself.
        dkPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        EventBus.getDefault().unregister(this);
        //保存生成记录，先删除该课程的旧记录；课程列表未送到时旧记录保留
        if (videoInfoList != null) {
            List<HistoryInfo> list = App.getDaoSession().queryBuilder(HistoryInfo.class)
                    .where(HistoryInfoDao.Properties.VideoId.eq(paramsBean.getSourceItemDesc())).list();
            if (list.size() > 0) {
                App.getDaoSession().queryBuilder(HistoryInfo.class)
                        .where(HistoryInfoDao.Properties.VideoId.eq(paramsBean.getSourceItemDesc())).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                saveHistory();
            } else {
                saveHistory();
            }
        }

        // The player is released after the history write and after EventBus is unregistered.
        dkPlayer.release();

    }

    /**
     * 保存生成记录
     */
    private void saveHistory() {
        try {
            Log.d(TAG, "保存生成记录...");
            HistoryInfo historyInfo = new HistoryInfo();
            historyInfo.setVideoId(paramsBean.getSourceItemDesc());
            historyInfo.setTitle(paramsBean.getSourceTitle());
            // The entry count is stored as the duration text and also as the total progress; for
            // example 12 entries with pos 5 gives "12", 5 and 12.
            historyInfo.setDuration(String.valueOf(videoInfoList.size()));
            historyInfo.setCoverImage(paramsBean.getCoverImage());
            historyInfo.setProgress(pos);
            historyInfo.setAllProgress(videoInfoList.size());
            historyInfo.setModfiy(new Date());
            HistoryInfoDao historyInfoDao = App.getDaoSession().getHistoryInfoDao();
            historyInfoDao.insert(historyInfo);
        } catch (Exception e) {

            Log.e(TAG, "保存生成记录出错..." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Pages come from mFragments and titles from mTitles by the same index, so the fragment list
     * must not grow past the three titles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

}
