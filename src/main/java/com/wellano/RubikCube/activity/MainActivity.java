/*
 * Hosts the main screen: a ViewPager of three to five fragment pages tied to a bottom tab bar. The
 * encyclopedia and mall pages appear only when their InitAdConfig flags are on. onCreate sets the
 * dialog style and builds the pages and tabs through initView and initTab. It then registers the
 * device, refreshes login and may request a platform ad for non-VIP users. Page changes hide the
 * soft keyboard and set the tab bar's background, and the back key goes through an exit dialog
 * that ends the whole process.
 */
package com.wellano.RubikCube.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anythink.interstitial.api.ATInterstitial;
import com.blankj.utilcode.util.StringUtils;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.base.BottomTabView;
import com.wellano.RubikCube.base.DeviceUtils;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.wellano.RubikCube.fragment.ClassFragment;
import com.wellano.RubikCube.fragment.EncyclopediaFragment;
import com.wellano.RubikCube.fragment.IndexFragment;
import com.wellano.RubikCube.fragment.MallFragment;
import com.wellano.RubikCube.fragment.MyFragment;
import com.wellano.RubikCube.util.AdToponUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private ViewPager viewPager;
    private BottomTabView bottomTabView;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private ArrayList<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
    private ATInterstitial mInterstitialAd;
    private Activity activity;
    private Context context;

    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        // There are at most five pages (index, class, optional encyclopedia, optional mall, my),
        // so a limit of 5 keeps every page alive whichever one is shown.
        viewPager.setOffscreenPageLimit(5);//预加载
        initTab();
    }

    private void initTab() {
        // fragments and tabItemViews are filled under the same two flag checks and in the same
        // order, so pager page N matches tab N; adding an entry to one list but not the other
        // misaligns them.
        fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new ClassFragment());
        if (InitAdConfig.isOpenGameFlag()) {
            fragments.add(new EncyclopediaFragment());
        }
        if (InitAdConfig.isOpenShoppingFlag()) {
            fragments.add(new MallFragment());
        }
        fragments.add(new MyFragment());
        // getItem returns the prebuilt fragment for each position, and getCount follows the list,
        // which holds 3, 4 or 5 pages depending on the flags.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_index_name), R.color.tab_two, R.color.tab_one, R.mipmap.tab_ic_home_n, R.mipmap.tab_ic_home_s));
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_fishing_teaching_name), R.color.tab_two, R.color.tab_one, R.mipmap.tab_ic_recommend_n, R.mipmap.tab_ic_recommend_s));
        if (InitAdConfig.isOpenGameFlag()) {
            // The game tab has no label and shows the same icon whether selected or not.
            tabItemViews.add(new BottomTabView.TabItemView(this, "", R.color.tab_two, R.color.tab_one, R.mipmap.tab_ic_game, R.mipmap.tab_ic_game));
        }
        if (InitAdConfig.isOpenShoppingFlag()) {
            tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_mall_name), R.color.tab_two, R.color.tab_one, R.mipmap.tab_ic_mall_n, R.mipmap.tab_ic_mall_s));
        }
        tabItemViews.add(new BottomTabView.TabItemView(this, getResources().getString(R.string.tab_my_name), R.color.tab_two, R.color.tab_one, R.mipmap.tab_ic_me_n, R.mipmap.tab_ic_me_s));
        bottomTabView.setTabItemViews(tabItemViews);
        bottomTabView.setUpWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag, so the keyboard is hidden as soon
                // as a page change starts.
                closeKeyboard();
            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 is the encyclopedia page only when the game flag is on. Otherwise page 2
                // is another tab, hence the outer check. The bar is fully transparent there; the other
                // pages get the bar's white back.
                if (InitAdConfig.isOpenGameFlag()) {
                    if (position == 2) {
                        bottomTabView.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        bottomTabView.setBackgroundColor(Color.WHITE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 切换某一fragment
     *
     * @param position 底部tab下标，从0开始，不同版本自己确认position位置
     */
    public void toFragment(int position) {
        // Positions shift with the flags: with both off my is at 2, with only the game flag on my
        // is at 3, and with both on the mall is at 3 and my at 4.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onBackPressed() {
        // Confirming finishes the activity through super.onBackPressed and then ends the process
        // with System.exit(0); the cancel button leaves everything open.
        SelectDialog.show(this, "温馨提示", "您确定退出应用吗？", "确定", (dialog, which) -> {
            super.onBackPressed();
            System.exit(0);
        }, "取消", (dialog, which) -> {
        }).setCanCancel(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every result first, whatever the request code, so its own
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //判断requestCode
        if (requestCode == 2457) {
            if (data != null) {
                try {//读取Data中的内容
                    String userToken = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(userToken)) {
                        ResponseUtils.setUserToken(userToken);
                    }
                    ResponseUtils.updateLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This code only refreshes login, and only when the result carries an Intent.
        if (requestCode == 2184) {
            if (data != null) {
                try {
                    ResponseUtils.updateLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //关闭键盘
    private void closeKeyboard() {
        //关闭软键盘，开始
        View view = getWindow().peekDecorView();
        // peekDecorView returns null until the window's decor view exists, and then there is no
        // window token to hide the keyboard from.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        //关闭软键盘，结束
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These static dialog settings are assigned before any dialog can be shown, so the exit
        // dialog picks them up.
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;
        context = this;
        activity = this;
        initView();
        // onCreate already runs on the UI thread, so runOnUiThread executes this block at once;
        // the try keeps a failed device registration or login refresh from stopping startup.
        runOnUiThread(() -> {
            try {
                DeviceUtils.addDevice(MainActivity.this);
                ResponseUtils.updateLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        try {
            // The ad is requested only when the ad flag is on and the user is not a VIP, and any
            // exception is printed so the screen still opens.
            if (InitAdConfig.isOpenFlag()) {
                if (!ResponseUtils.isVipUser()) {
                    AdToponUtils adToponUtils = new AdToponUtils(this, this, "MainActivity");
                    adToponUtils.getPlatformAd("1098544196278550528");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below bracket each period the screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When an interstitial is held, all three of its listeners are cleared so it no longer
        // calls back into this destroyed activity.
        if (null != mInterstitialAd) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
        }
    }

    @Override
    public void onClick(View v) {

    }

}
