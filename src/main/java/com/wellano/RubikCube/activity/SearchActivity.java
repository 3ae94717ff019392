/*
 * Shows a paged, one-column product list searched by the keyword from the title extra. A
 * shimmering skeleton covers the list until rows arrive, and a no-data view appears if it stays
 * empty. getTaobaoList requests the current page_index at 20 rows per page, and its callbacks
 * replace or extend the adapter's data and set hasMore. The load-more listener reads hasMore to
 * either raise page_index and request again or end the list, and failed requests roll page_index
 * back. Tapping an item opens its best available link through UmUtils.openUrl.
 */
package com.wellano.RubikCube.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.adapter.ShopListAdapter;
import com.wellano.RubikCube.base.UmUtils;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.bean.ShopListBean;
import com.wellano.RubikCube.bean.TaobaoBean;
import com.wellano.RubikCube.request.RequestGetTaobaoList;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "ClassListActivity";
    private ShopListAdapter shopListAdapter;
    private RecyclerView classRecView;
    private LinearLayout mMessageNo;
    private List<ShopListBean.RowsBean> productList = new ArrayList<>();
    private Activity activity;
    private Context context;
    /**
     * 1-based page sent with each request; it grows only in load-more and drops back by one when
     * that page fails, never below 1.
     */
    private int page_index = 1;
    /**
     * Set from whether the last successful response had rows; false until one arrives.
     */
    private boolean hasMore = false;
    private SkeletonScreen skeletonScreen;
    private ImageView ivBack;
    private String title;
    private TextView txt_show_set_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        context = this;
        activity = this;
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        classRecView = findViewById(R.id.class_rec_view);
        mMessageNo = findViewById(R.id.no_message);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh requests no data; the header is only closed after 2000 ms.
                refreshLayout.finishRefresh(2000);
            }
        });
        // The header shows the extra as given, and the keyword swap below runs after setText, so
        // only the search uses the substituted term.
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            txt_show_set_back.setText(title);
        }
        if ("比赛专用".equals(title)) {
            title = "魔方比赛";
        }
        // The first request goes out with page_index still 1, so its rows replace the adapter data
        // rather than being appended.
        getTaobaoList(title);
        // A span count of 1 makes the grid a plain single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        // The adapter is built over productList, the list showEmpty checks; the skeleton below
        // then shows 10 shimmering placeholder rows until hide is called.
        shopListAdapter = new ShopListAdapter(productList);
        //骨架屏
        skeletonScreen = Skeleton.bind(classRecView)
                .adapter(shopListAdapter)
                .load(R.layout.item_shoplist_nothing)
                .count(10)
                .shimmer(true)
                .show();
        classRecView.setLayoutManager(gridLayoutManager);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);
        // Load-more is triggered when the list is scrolled to within one item of its end.
        shopListAdapter.setPreLoadNumber(1);
        shopListAdapter.openLoadAnimation();
        shopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision runs 1500 ms later, so hasMore is read at that moment, not when
                // load-more fired.
                classRecView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // hasMore is true when the last response had rows. In that case the next
                        // page is requested and loadMoreComplete runs before that response
                        // arrives. Otherwise the list is marked ended and hasMore is set back to
                        // true, so the next load-more request fetches again.
                        if (hasMore) {
                            page_index = page_index + 1;
                            getTaobaoList(title);
                            shopListAdapter.loadMoreComplete();
                        } else {
                            hasMore = true;
                            shopListAdapter.loadMoreEnd();
                        }
                    }
                }, 1500);
            }
        });
        shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks whose position falls outside productList are ignored.
                if (position >= 0 && position < productList.size()) {
                    ShopListBean.RowsBean product = productList.get(position);
                    // Links are tried in order: coupon share URL, then item URL (sent to a detail
                    // activity), then plain URL; an item with none of the three does nothing.
                    if (!StringUtils.isEmpty(product.getCouponShareUrl())) {
                        UmUtils.openUrl(context, product.getCouponShareUrl(), "com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                    } else {
                        if (!StringUtils.isEmpty(product.getItemUrl())) {
                            UmUtils.openUrl(context, product.getItemUrl(), "com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        } else if (!StringUtils.isEmpty(product.getUrl())) {
                            UmUtils.openUrl(context, product.getUrl(), "com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // supportFinishAfterTransition plays any exit transition before finishing; the
                // back key takes the same path.
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    private void getTaobaoList(String title) {
        try {
            // Each call sends whatever page_index holds, so callers must change it first; an
            // exception while building or sending is printed and leaves page_index untouched.
            TaobaoBean taobaoBean = new TaobaoBean();
            taobaoBean.setAppId("RubikCube");
            taobaoBean.setPage_index(page_index);
            taobaoBean.setPage_size(20);
            taobaoBean.setKeyword(title);
            taobaoBean.setMaterialId("17004");
            taobaoBean.setToken(ResponseUtils.getUserToken());
            RequestGetTaobaoList.product(taobaoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // hasMore and the list keep their previous state; the failed page is asked for
                    // again at the next load-more.
                    Log.e(TAG, "onError: " + e.getMessage());
                    // For example, if page 3 fails, page_index returns to 2 and the next load-more
                    // asks for 3 again.
                    if (page_index > 1) {
                        page_index = page_index - 1;
                    }
                    showEmpty();
                }

                @Override
                public void onResponse(String response, int id) {
                    // A non-success response changes nothing, including hasMore, but its page is
                    // asked for again at the next load-more.
                    if (ResponseUtils.isSuccess(response)) {
                        // Gson maps the whole response body onto ShopListBean.
                        ShopListBean shopListBean = new Gson().fromJson(response, ShopListBean.class);
                        if (shopListBean.getRows().size() == 0) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        if (!shopListBean.getRows().isEmpty()) {
                            // Page 1 replaces the shown rows and later pages append, so a repeated
                            // first page does not duplicate items.
                            if (page_index == 1) {
                                shopListAdapter.updateData(shopListBean.getRows());
                            } else {
                                shopListAdapter.addData(shopListBean.getRows());
                            }
                            // The skeleton is hidden here only when real rows came back; an empty
                            // page leaves that to showEmpty.
                            skeletonScreen.hide();
                        }
                    } else if (page_index > 1) {
                        page_index = page_index - 1;
                    }
                    // showEmpty runs after every success or refusal but acts only while
                    // productList is still empty.
                    showEmpty();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once an answer or failure leaves the list empty, the skeleton gives way to the no-data view.
     */
    private void showEmpty() {
        if (productList.isEmpty()) {
            skeletonScreen.hide();
            mMessageNo.setVisibility(View.VISIBLE);
        }
    }
}
