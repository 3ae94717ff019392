/*
 * Builds a shopping screen with four parts: a short product list fetched from a remote service, a
 * horizontal row of preset categories, a search box, and a tabbed pager of product-list fragments.
 * onCreateView inflates the layout, then initView wires every view and sends the product request.
 * The response callback trims and sorts the rows, swaps them into mallList and pushes them to
 * shopListAdapter, and the item click handler reads that swapped list. Category taps, the search
 * button and the keyboard search action all go through openSearch, which opens SearchActivity with
 * the keyword.
 */
package com.wellano.RubikCube.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.activity.SearchActivity;
import com.wellano.RubikCube.adapter.MallAdapter;
import com.wellano.RubikCube.adapter.ShopListAdapter;
import com.wellano.RubikCube.base.UmUtils;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.DataBean;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.bean.ShopListBean;
import com.wellano.RubikCube.bean.TaobaoBean;
import com.wellano.RubikCube.request.RequestGetTaobaoList;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class MallFragment extends Fragment implements View.OnClickListener{
    /**
     * Log tag used only by the request error callback.
     */
    private String TAG="MallFragment";
    private Context context;
    private Activity activity;
    private PromptDialog promptDialog;

    private RecyclerView mallRecView;
    private ShopListAdapter shopListAdapter;
    /**
     * Starts empty and is handed to ShopListAdapter. getTaobaoList later replaces the field with
     * the fetched rows, so the item click handler always indexes the most recently fetched list.
     */
    private List<ShopListBean.RowsBean> mallList = new ArrayList<>();

    private RecyclerView mall_rv;
    private MallAdapter mallAdapter;
    private EditText mEditSearch;
    private ImageView mButtonSearch;
    private boolean isOpen=false;

    private TextView mClassifySearch;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels, paired by index with materialCodes: tab i creates its page fragment from
     * materialCodes[i]. Both arrays hold 11 entries and must stay the same length, or the fragment
     * loop in initView throws ArrayIndexOutOfBoundsException.
     */
    private final String[] mTitles =
            {
                    "天天特卖", "有好货精品", "综合", "女装", "家居家装", "鞋包配饰", "美妆个护", "男装", "内衣","母婴", "运动户外"
            };
    private final String[] materialCodes =
            {
                    "31362", "4092", "3756", "3767", "3758", "3762", "3763", "3764", "3765","3760", "3766"
            };

    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    private MyPagerAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        // The click handlers and openSearch read these two fields.
        context=getContext();
        activity=getActivity();


        //沉浸式代码
        View topBar =view.findViewById(R.id.my_topbar);
        // Sizes the custom top bar to make room for the status bar, so content is not drawn under
        // it.
        StatusBarUtil.setMyBarHeight(topBar,context);

        initView(view);
        return view;
    }
    private void initView(View view) {

        mallRecView = view.findViewById(R.id.mall_view);

        // The request is sent before shopListAdapter is assigned below. The response callback
        // calls shopListAdapter.updateData, so it relies on that assignment having run before the
        // response arrives.
        getTaobaoList("魔方");
        try {
            // A grid with one span lays items out as a single vertical column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            shopListAdapter = new ShopListAdapter(mallList);
            mallRecView.setLayoutManager(gridLayoutManager);
            mallRecView.setAdapter(shopListAdapter);
            mallRecView.setFocusable(false);
            // With nested scrolling off, the list scrolls with its parent instead of on its own.
            mallRecView.setNestedScrollingEnabled(false);


            shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    try {
                        // The bounds check guards against clicks that arrive while mallList is
                        // being replaced.
                        if (position >= 0 && position < mallList.size()) {
                            ShopListBean.RowsBean rowsBean = mallList.get(position);
                            // Picks the first non-empty link in this order: coupon share URL, item
                            // URL, plain URL. If all three are empty the tap does nothing. The
                            // item URL opens a detail activity; the other two open a browser
                            // activity in the same external package.
                            if (!StringUtils.isEmpty(rowsBean.getCouponShareUrl())) {
                                UmUtils.openUrl(context, rowsBean.getCouponShareUrl(), "com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                            } else if (!StringUtils.isEmpty(rowsBean.getItemUrl())) {
                                UmUtils.openUrl(context, rowsBean.getItemUrl(), "com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                            } else if (!StringUtils.isEmpty(rowsBean.getUrl())) {
                                UmUtils.openUrl(context, rowsBean.getUrl(), "com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        mall_rv = view.findViewById(R.id.mall_rv);
        mallAdapter =new MallAdapter(DataBean.getMallList());

        // A horizontal grid with one span gives a single row that scrolls sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mall_rv.setLayoutManager(gridLayoutManager);
        mall_rv.setAdapter(mallAdapter);

        mall_rv.setFocusable(false);
        mall_rv.setNestedScrollingEnabled(false);


        mallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads DataBean.getMallList() on each call, both for the bounds check and for the
                // item, so the title always comes from the list the adapter was built with as long
                // as that method returns the same data.
                if (position >= 0 && position < DataBean.getMallList().size()) {
                    openSearch(DataBean.getMallList().get(position).title);
                }
            }
        });


        mEditSearch=view.findViewById(R.id.search_edit);
        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen=true;
            }
        });
        mButtonSearch = view.findViewById(R.id.search_button);
        mButtonSearch.setOnClickListener(this);

        tabLayout = view.findViewById(R.id.tl_7);
        // The fragments list is a field, so it outlives the view. When the view is recreated, the
        // guard stops a second set of 11 tab fragments from being added.
        if (mFragments.isEmpty()) {
            for (int i = 0; i < mTitles.length; i++) {
                mFragments.add(ShopListFragment.getInstance(materialCodes[i]));
            }
        }
        vp = view.findViewById(R.id.vp);
        // Uses the child fragment manager so the page fragments are nested inside this fragment
        // and follow its lifecycle.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);

        // Tab titles come from mTitles. The tab layout builds its title views here, so the padding
        // loop below must run after this call.
        tabLayout.setViewPager(vp, mTitles);
        tabLayout.setCurrentTab(0);
        for (int i = 0; i <mTitles.length; i++) {
            // Padding values are in pixels, not dp, so the tab spacing changes with screen
            // density.
            tabLayout.getTitleView(i).setPaddingRelative(30, 15, 30, 15);
        }
        mClassifySearch=view.findViewById(R.id.search_classify);
        mClassifySearch.setOnClickListener(this);



        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling. Unlike the search button, this path does
                // not check for an empty keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // Hides the keyboard using the window token of the view that fired the action.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }

                    openSearch(mEditSearch.getText().toString());

                    // The text is cleared after openSearch has already read it, so the keyword
                    // still reaches the search screen.
                    mEditSearch.setText("");
                    return true;
                }

                return false;
            }
        });


    }

    /**
     * Page count and fragments come from mFragments, titles from mTitles at the same index.
     * FragmentPagerAdapter keeps the created page fragments in the fragment manager rather than
     * recreating them.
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

    private void openSearch(String keyword){
        Intent intent = new Intent(activity, SearchActivity.class);
        // SearchActivity receives the keyword under the extra key "title".
        intent.putExtra("title", keyword);
        startActivity(intent);
    }


    private void getTaobaoList(String keyword) {

        try {
            TaobaoBean taobaoBean = new TaobaoBean();
            taobaoBean.setAppId("RubikCube");
            // Requests the first page of 20 rows. The response handler keeps at most six of them.
            taobaoBean.setPage_index(1);
            taobaoBean.setPage_size(20);
            taobaoBean.setKeyword(keyword);
            taobaoBean.setToken(ResponseUtils.getUserToken());

            RequestGetTaobaoList.product(taobaoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure the error is only logged, and mallList and the adapter keep
                    // whatever they showed before.
                    Log.e(TAG, "onError: " + e.getMessage());
                }


                @Override
                public void onResponse(String response, int id) {
                    if (ResponseUtils.isSuccess(response)) {
                        Gson gson = new Gson();

                        // Parses the whole response body into ShopListBean, from which the rows
                        // are read.
                        ShopListBean shopListBean = gson.fromJson(response, ShopListBean.class);

                        if (!shopListBean.getRows().isEmpty()) {
                            // For example, 20 returned rows give subList(0, 6), which is rows 0 to
                            // 5. Three rows are kept as they are.
                            if (shopListBean.getRows().size() >= 6) {
                                mallList = shopListBean.getRows().subList(0, 6);
                            } else {
                                mallList = shopListBean.getRows();
                            }

                            // highest coupon amount first
                            Collections.sort(mallList, new Comparator<ShopListBean.RowsBean>() {
                                @Override
                                public int compare(ShopListBean.RowsBean o1, ShopListBean.RowsBean o2) {
                                    double v1, v2;
                                    // An empty or null coupon amount counts as 0.0. A non-empty
                                    // value that does not parse as a number makes Double.valueOf
                                    // throw NumberFormatException inside the sort.
                                    if (StringUtils.isEmpty(o1.getCouponAmount())) {
                                        v1 = 0.0;
                                    } else {
                                        v1 = Double.valueOf(o1.getCouponAmount());
                                    }
                                    if (StringUtils.isEmpty(o2.getCouponAmount())) {
                                        v2 = 0.0;
                                    } else {
                                        v2 = Double.valueOf(o2.getCouponAmount());
                                    }
                                    // Descending order. For example, with o1 at "5" and o2 at
                                    // "10", v1 - v2 = -5, so the method returns 1 and o2 sorts
                                    // first.
                                    if ((v1 - v2) > 0) {
                                        return -1;
                                    } else if (v1 == v2) {
                                        return 0;
                                    } else {
                                        return 1;
                                    }
                                }
                            });
                            // Hands the new list to the adapter; mallList now refers to the same
                            // list.
                            shopListAdapter.updateData(mallList);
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
        // Runs on every resume, so the navigation bar and the white status bar are reapplied when
        // returning from SearchActivity or another screen.
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_FFFFFF);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_button:

                // An empty box shows a short toast and leaves the text untouched. Otherwise the
                // keyword is sent to openSearch and the box is cleared.
                if(StringUtils.isEmpty(mEditSearch.getText().toString())){

                    ToastUtils.showShort("搜索值为空");
                }else {

                    openSearch(mEditSearch.getText().toString());
                    mEditSearch.setText("");
                    // Clears any pending input-method composition as well as the visible text.
                    mEditSearch.clearComposingText();
                }


                break;
        }
    }


}
