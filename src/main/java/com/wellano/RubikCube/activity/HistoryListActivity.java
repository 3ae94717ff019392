/*
 * Shows database-backed video records in two tabs, learning history and favorites, above a
 * "currently watching" panel that holds the first entry of the history query. onCreate binds the
 * views, fills that panel once, and then calls initData, which rebuilds the shared list for the
 * tab named by type. Tapping a tab header sets type, restyles both headers and reloads. Only
 * favorites offer an edit mode: btn_edit toggles the adapter's checkboxes and the select/delete
 * bar, isEdit tracks that mode, and the mode is reset whenever the list is rebuilt. Tapping any
 * row opens ClassDetailActivity with the record's fields as extras, then closes this screen.
 */
package com.wellano.RubikCube.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.wellano.RubikCube.App;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.adapter.CollectAdapter;
import com.wellano.RubikCube.adapter.CurrentStudyAdapter;
import com.wellano.RubikCube.adapter.LearningRecodeAdapter;
import com.wellano.RubikCube.base.system.StatusBarUtil;
import com.wellano.RubikCube.dto.CollectInfo;
import com.wellano.RubikCube.dto.HistoryInfo;
import com.wellano.RubikCube.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryListActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "HistoryListActivity";
    private TextView learning_record_title;//学习记录标题

    @BindView(R.id.btn_edit)
    TextView btn_edit;//历史或收藏页编辑按钮
    private TextView collect_title;//收藏标题
    private TextView currentStudy_nothing;//无历史记录

    private View learning_record_indicator;//学习纪录指示
    private View collect_indicator;//收藏指示

    private LinearLayout collect_container;//收藏点击事件
    private LinearLayout learning_record;//学习记录点击事件
    @BindView(R.id.select_container)
    LinearLayout select_container;//选择和删除按钮

    private RelativeLayout nothing;//没有数据显示

    private RecyclerView currentStudy_views;//当前视频观看显示
    @BindView(R.id.hist_coll_list)
    RecyclerView recyclerView;

    private CurrentStudyAdapter currentStudyAdapter;//当前观看记录适配器
    private LearningRecodeAdapter learningRecodeAdapter;//学习记录适配器
    private CollectAdapter collectAdapter;//收藏适配器

    /**
     * Replaced by the query result each time initData fills the favorites tab, so it is the same
     * list instance the collect adapter shows.
     */
    private List<CollectInfo> coll = new ArrayList<>();//收藏数据列表
    private List<HistoryInfo> hist = new ArrayList<>();//学习数据列表
    /**
     * Holds at most one record, taken from the front of the history query. It stays an empty list
     * when there is no history.
     */
    private List<HistoryInfo> study_list = new ArrayList<>();//当前观看数据列表

    private boolean isEdit = false;//收藏页是否可编辑状态
    /**
     * A null or empty value is treated as "hist" by initData.
     */
    String type;//学习记录和收藏分类,hist 是学习记录  coll 是收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historylist);
        //状态栏和导航栏设置
        StatusBarUtil.setNavbarColor(this);//设置NavigationBar颜色
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        // Must run before initData, which uses btn_edit, select_container and recyclerView. Those
        // fields stay null until binding.
        ButterKnife.bind(this);
        //业务逻辑
        initView();
        // Reads currentStudy_nothing, which initView looks up, so this call has to come after
        // initView.
        initCurrentStudy();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        learning_record_title = findViewById(R.id.learning_record_title);
        learning_record_title.setOnClickListener(this);
        learning_record_indicator = findViewById(R.id.learning_record_indicator);
        learning_record_indicator.setOnClickListener(this);
        learning_record = findViewById(R.id.learning_record);
        learning_record.setOnClickListener(this);
        collect_title = findViewById(R.id.collect_title);
        collect_title.setOnClickListener(this);
        collect_indicator = findViewById(R.id.collect_indicator);
        collect_indicator.setOnClickListener(this);
        collect_container = findViewById(R.id.collect_container);
        collect_container.setOnClickListener(this);
        currentStudy_nothing = findViewById(R.id.currentStudy_nothing);
        currentStudy_nothing.setOnClickListener(this);
        //初始化没有数据显示容器
        nothing = findViewById(R.id.nothing);
        nothing.setOnClickListener(this);
    }



    /**
     * 初始化显示当前所观看的记录
     */
    private void initCurrentStudy() {
        currentStudy_views = findViewById(R.id.currentStudy_views);
        // A one-column grid laid out vertically works as a plain list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(RecyclerView.VERTICAL);

        List<HistoryInfo> list = DBUtil.findAllHistory(App.getDaoSession());
        if (list != null && list.size() > 0) {
            // Keeps only the first record. subList returns a view backed by the query result, not
            // a copy.
            study_list = list.subList(0, 1);
            currentStudy_nothing.setVisibility(View.GONE);
            currentStudy_views.setVisibility(View.VISIBLE);
        }else {
            currentStudy_nothing.setVisibility(View.VISIBLE);
            // The empty case uses INVISIBLE, not GONE, so the list still takes up its layout space
            // while the "nothing" text shows.
            currentStudy_views.setVisibility(View.INVISIBLE);
        }
        // The adapter is built even when there is no history, in which case it gets the empty
        // list.
        currentStudyAdapter = new CurrentStudyAdapter(HistoryListActivity.this,study_list);
        currentStudy_views.setLayoutManager(manager);
        currentStudy_views.setAdapter(currentStudyAdapter);
        currentStudy_views.setFocusable(false);
        currentStudy_views.setNestedScrollingEnabled(false);
        currentStudyAdapter.setOnItemClickListener(position -> {
            try{
                // Positions outside 0..size-1 are ignored, so a stale click index cannot reach
                // get().
                if (position >= 0 && position < study_list.size()) {
                    Intent intent = new Intent(HistoryListActivity.this, ClassDetailActivity.class);
                    HistoryInfo histInfo = study_list.get(position);
                    intent.putExtra("sourceId",histInfo.getVideoId());
                    intent.putExtra("sourceUrl",histInfo.getLink());
                    // The stored progress is cast to int before it is sent as the "position"
                    // extra, which drops any fractional part.
                    intent.putExtra("position", (int) histInfo.getProgress());
                    intent.putExtra("coverImage", histInfo.getCoverImage());
                    intent.putExtra("sourceTitle", histInfo.getTitle());
                    intent.putExtra("sourceViews", histInfo.getViews());
                    intent.putExtra("sourceItemId", histInfo.getCategoryId());
                    // All three row handlers send the same "type" value of "recode", whether the
                    // row is a history entry or a favorite.
                    intent.putExtra("type", "recode");
                    startActivity(intent);
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        });
    }

    private void initData() {
        if (StringUtils.isEmpty(type)){
            type = "hist";
        }
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(RecyclerView.VERTICAL);

        // The comparison works even when type is null, and any value other than "hist" takes the
        // favorites branch.
        if ("hist".equals(type)) {
            // The history is queried again rather than reusing the panel's data, so the tab
            // reflects the database as it is now.
            List<HistoryInfo> list = DBUtil.findAllHistory(App.getDaoSession());
            if (list != null && list.size() > 0) {
                nothing.setVisibility(View.GONE);
                //隐藏编辑按钮
                btn_edit.setVisibility(View.GONE);
                //设置标题为编辑
                btn_edit.setText("编辑");
                select_container.setVisibility(View.GONE);
                isEdit = false;
                // A fresh adapter is created on every call, replacing whatever the list showed
                // before.
                learningRecodeAdapter = new LearningRecodeAdapter(HistoryListActivity.this,list);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(learningRecodeAdapter);
                recyclerView.setFocusable(false);
                recyclerView.setNestedScrollingEnabled(false);
                learningRecodeAdapter.setOnItemClickListener(position -> {
                    // The lambda captures this call's list, so a click position indexes the same
                    // list the adapter is showing.
                    if (position >= 0 && position < list.size()) {
                        Intent intent = new Intent(HistoryListActivity.this, ClassDetailActivity.class);
                        HistoryInfo histInfo = list.get(position);
                        intent.putExtra("sourceId",histInfo.getVideoId());
                        intent.putExtra("position", (int) histInfo.getProgress());
                        intent.putExtra("sourceUrl",histInfo.getLink());
                        intent.putExtra("coverImage", histInfo.getCoverImage());
                        intent.putExtra("sourceTitle", histInfo.getTitle());
                        intent.putExtra("sourceViews", histInfo.getViews());
                        intent.putExtra("sourceItemId", histInfo.getCategoryId());
                        intent.putExtra("type", "recode");
                        startActivity(intent);
                        finish();
                    }
                });
            }else {
                //隐藏编辑按钮
                btn_edit.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
                //设置标题为编辑
                btn_edit.setText("编辑");
                select_container.setVisibility(View.GONE);
                isEdit = false;
            }
        }else {
            // An empty favorites result hides only the edit button and shows the placeholder. No
            // adapter is created in that case.
            List<CollectInfo> allCollect = DBUtil.getAllCollect(App.getDaoSession());
            if (allCollect != null && allCollect.size() > 0) {
                //显示编辑按钮
                btn_edit.setVisibility(View.VISIBLE);
                nothing.setVisibility(View.GONE);
                // The fresh adapter starts without checkboxes, so edit mode is left too.
                btn_edit.setText("编辑");
                select_container.setVisibility(View.GONE);
                isEdit = false;
                // The field is pointed at the query result so that other code reading coll sees
                // the rows that are displayed.
                coll = allCollect;

                collectAdapter = new CollectAdapter(HistoryListActivity.this,coll);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(collectAdapter);
                recyclerView.setFocusable(false);
                recyclerView.setNestedScrollingEnabled(false);
                collectAdapter.setOnItemClickListener(position -> {
                    try{
                        // The bounds are checked against this call's query result, which is the
                        // same list handed to the adapter.
                        if (position >= 0 && position < allCollect.size()) {
                            Intent intent = new Intent(HistoryListActivity.this, ClassDetailActivity.class);
                            CollectInfo collectInfo = allCollect.get(position);
                            intent.putExtra("sourceId",collectInfo.getVideoId());
                            intent.putExtra("sourceUrl",collectInfo.getLink());
                            intent.putExtra("coverImage", collectInfo.getCoverImage());
                            intent.putExtra("sourceTitle", collectInfo.getTitle());
                            intent.putExtra("sourceViews", collectInfo.getViews());
                            intent.putExtra("sourceItemId", collectInfo.getCategoryId());
                            intent.putExtra("type", "recode");
                            intent.putExtra("position", (int) collectInfo.getProgress());
                            startActivity(intent);
                            finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                });
            }else {
                //隐藏编辑按钮
                btn_edit.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick({R.id.btn_edit, R.id.iv_back, R.id.select_all, R.id.to_delete})
    @Override
    public void onClick(View v) {
        // One handler serves the views registered in initView and the ids bound by @OnClick
        // through the generated binding.
        switch (v.getId()) {
            case R.id.collect_title:
            case R.id.collect_container://收藏标题
                //展示收藏数据
                type = "coll";
                // The active tab is drawn at 16sp in #333333 and the inactive one at 13.33sp in
                // #999999; the history branch below swaps the two.
                learning_record_title.setTextSize(13.33f);
                collect_title.setTextSize(16.0f);
                learning_record_title.setTextColor(Color.parseColor("#999999"));
                collect_title.setTextColor(Color.parseColor("#333333"));
                learning_record_indicator.setVisibility(View.INVISIBLE);
                collect_indicator.setVisibility(View.VISIBLE);
                // Sets whatever adapter the field holds, possibly null on the first switch.
                // initData then replaces it with a fresh one from the database.
                recyclerView.setAdapter(collectAdapter);
                // initData reads the type value set above, so the assignment must come first.
                initData();
                break;
            case R.id.learning_record_title:
            case R.id.learning_record://学习记录
                //展示学习记录数据
                type = "hist";
                learning_record_title.setTextSize(16.0f);
                learning_record_title.setTextColor(Color.parseColor("#333333"));
                collect_title.setTextSize(13.33f);
                collect_title.setTextColor(Color.parseColor("#999999"));
                learning_record_indicator.setVisibility(View.VISIBLE);
                collect_indicator.setVisibility(View.INVISIBLE);
                // As in the favorites case, the field may still be null if the history tab has
                // never been filled. initData then installs a fresh adapter.
                recyclerView.setAdapter(learningRecodeAdapter);
                initData();
                break;
            case R.id.btn_edit://编辑或取消（编辑收藏数据）
                // isEdit true means checkboxes are showing, so this press cancels: hide them,
                // restore the label, clear every selection and hide the bar. btn_edit is made
                // visible only in the branch that also creates collectAdapter.
                if (isEdit){
                    //数据显示多选框隐藏
                    collectAdapter.updateStatus(false);
                    //设置标题为编辑
                    btn_edit.setText("编辑");
                    //全不选
                    collectAdapter.selectAll(false);
                    select_container.setVisibility(View.GONE);
                    isEdit = false;
                }else {
                    //数据显示多选框显示
                    collectAdapter.updateStatus(true);
                    //设置标题为取消
                    btn_edit.setText("取消");
                    select_container.setVisibility(View.VISIBLE);
                    isEdit = true;
                }
                break;
            case R.id.select_all://全选
                // If the adapter call throws, for example because no favorites adapter exists yet,
                // the error is printed and the click does nothing.
                try{
                    //全选
                    collectAdapter.selectAll(true);
                    //设置标题为取消
                    btn_edit.setText("取消");
                    isEdit = true;
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.to_delete://删除
                // Nothing is deleted until the user confirms. The cancel callback is empty, so
                // dismissing the dialog leaves the selection and edit mode as they were.
                SelectDialog.show(this, "温馨提示", "您确定删除此数据吗？", "确定",
                        (dialog, which) -> {
                            try{
                                //删除数据并处理逻辑
                                collectAdapter.delSelect();
                                //数据显示多选框隐藏
                                collectAdapter.updateStatus(false);
                                //设置标题为编辑
                                btn_edit.setText("编辑");
                                //全不选
                                collectAdapter.selectAll(false);
                                select_container.setVisibility(View.GONE);
                                isEdit = false;
                                //判断收藏数据是否为空最终，是否显示没有收藏数据占位
                                List<CollectInfo> allCollect = DBUtil.getAllCollect(App.getDaoSession());
                                if (allCollect != null && allCollect.size() > 0) {
                                    nothing.setVisibility(View.GONE);
                                }else {
                                    nothing.setVisibility(View.VISIBLE);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }, "取消", (dialog, which) -> {
                        }).setCanCancel(true);
                break;
            case R.id.iv_back:
                // The back arrow and the system back press both use this same finish path.
                supportFinishAfterTransition();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // System back is routed to the same transition-aware finish as the back arrow.
        supportFinishAfterTransition();
    }
}
