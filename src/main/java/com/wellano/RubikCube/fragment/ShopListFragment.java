/*
 * Shows a paged product list for one material code. Each request asks for page_size rows. Page 1
 * replaces the adapter's data and later pages are appended. The adapter's load-more callback waits
 * 1500 ms, then advances page_index while the last page had rows and otherwise shows the end
 * footer. Tapping a row opens the first non-empty link among its coupon share, click and coupon
 * click URLs through UmUtils.
 */
package com.wellano.RubikCube.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class ShopListFragment extends Fragment {
    private String TAG = "ShopListFragment";
    private RecyclerView findListView;
    private Context context;
    private PromptDialog promptDialog;
    private ShopListAdapter shopListAdapter;
    /**
     * Backs the adapter and is read by the item click handler to find the tapped row.
     */
    private List<ShopListBean.RowsBean> productList = new ArrayList<>();
    private LinearLayout mMessageNo;
    /**
     * Replaced in onCreate by the "code" argument whenever arguments are present.
     */
    private String code = "3756";
    /**
     * Starts at 1. The response handler reads this field to choose between replacing and
     * appending.
     */
    private int page_index = 1;
    private int page_size = 20;
    private boolean hasMore = false;

    /**
     * Puts code into the arguments so that a fragment recreated by the system still has it;
     * onCreate reads it back.
     */
    public static ShopListFragment getInstance(String code) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            code = getArguments().getString("code");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoplist, null);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000); // 设置header颜色
        context = getContext();
        initView(view);
        return view;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private void initView(@NonNull View view) {
        promptDialog = new PromptDialog(getActivity());
        findListView = view.findViewById(R.id.find_list_view);
        mMessageNo = view.findViewById(R.id.no_message);
        // The empty-state view is hidden here if rows already exist when the view is built. Rows
        // that arrive later hide it in the response handler.
        if (!productList.isEmpty()) {
            mMessageNo.setVisibility(View.GONE);
        }

        getTaobaoList(code, page_index);

        // A grid with one column, so products stack as a single list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        shopListAdapter = new ShopListAdapter(productList);
        findListView.setLayoutManager(gridLayoutManager);
        findListView.setAdapter(shopListAdapter);
        findListView.setFocusable(false);
        findListView.setNestedScrollingEnabled(false);

        // Load-more is requested once the list comes within one item of its end.
        shopListAdapter.setPreLoadNumber(1);

        shopListAdapter.openLoadAnimation();
        shopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                findListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // hasMore true means the last response had rows, so the next page is
                        // requested. loadMoreComplete is called when that response or its error
                        // arrives, so no further page is asked for meanwhile.
                        if (hasMore) {
                            page_index = page_index + 1;
                            getTaobaoList(code, page_index);
                        } else {
                            // After an empty page, the footer shows the end state. hasMore is then
                            // reset, so a later load-more attempt fetches again.
                            hasMore = true;
                            shopListAdapter.loadMoreEnd();//default visible
                        }
                    }
                }, 1500);
            }
        });

        shopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against productList before use. A row with none of the
                // three links does nothing when tapped. Both coupon links open a browser activity,
                // and the click link opens a detail activity in the same package.
                if (position >= 0 && position < productList.size()) {
                    ShopListBean.RowsBean rowsBean = productList.get(position);
                    if (!StringUtils.isEmpty(rowsBean.getCouponShareUrl())) {
                        UmUtils.openUrl(getContext(), rowsBean.getCouponShareUrl(), "com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                    } else if (!StringUtils.isEmpty(rowsBean.getClickUrl())) {
                        UmUtils.openUrl(getContext(), rowsBean.getClickUrl(), "com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    } else if (!StringUtils.isEmpty(rowsBean.getCouponClickUrl())) {
                        UmUtils.openUrl(getContext(), rowsBean.getCouponClickUrl(), "com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                    }
                }
            }
        });
    }

    /**
     * The page_index parameter shadows the field. The request and the error rollback use the
     * parameter, while onResponse reads the field through ShopListFragment.this. Example: page 3
     * fails, the field drops back to 2, and the next load-more asks for 3 again.
     */
    private void getTaobaoList(String code, int page_index){
        try{
            TaobaoBean taobaoBean = new TaobaoBean();
            taobaoBean.setAppId("RubikCube");
            taobaoBean.setMaterialId(code);
            taobaoBean.setPage_index(page_index);
            taobaoBean.setPage_size(page_size);
            taobaoBean.setToken(ResponseUtils.getUserToken());
            RequestGetTaobaoList.material(taobaoBean,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "onError: "+e.getMessage() );
                    // The failed page is asked for again at the next load-more.
                    if (page_index > 1) {
                        ShopListFragment.this.page_index = page_index - 1;
                    }
                    shopListAdapter.loadMoreComplete();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Called before any check, so the footer is released even when the answer
                    // fails or has no rows.
                    shopListAdapter.loadMoreComplete();
                    if(ResponseUtils.isSuccess(response)){
                        ShopListBean shopListBean = new Gson().fromJson(response, ShopListBean.class);
                        // hasMore records whether this page had rows. An empty page leaves the
                        // adapter unchanged.
                        if(shopListBean.getRows().size()==0){
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        if (!shopListBean.getRows().isEmpty()) {
                            mMessageNo.setVisibility(View.GONE);
                            // The field, not the parameter, picks the mode, so page 1 discards
                            // whatever the adapter held before.
                            if(ShopListFragment.this.page_index == 1){
                                shopListAdapter.updateData(shopListBean.getRows());
                            } else {
                                shopListAdapter.addData(shopListBean.getRows());
                            }
                            
                        }
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
