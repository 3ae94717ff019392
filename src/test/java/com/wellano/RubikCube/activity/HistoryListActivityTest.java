/*
 * Checks the study history and collection screen together with the adapters behind its lists. Data
 * goes in two ways: through real detail-screen visits, which record history and, on request, a
 * collection, or straight into the database through DBUtil.addCollect. The screen shows history by
 * default; clicking collect_container switches to collections, where edit mode, select all, single
 * selection and confirmed deletion are checked against both the list and the database. The last
 * two tests attach adapters by hand to make sure a row's selection and progress follow the row
 * when views are rebound or rows are deleted.
 */
package com.wellano.RubikCube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellano.RubikCube.App;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.adapter.CollectAdapter;
import com.wellano.RubikCube.adapter.CurrentStudyAdapter;
import com.wellano.RubikCube.adapter.LearningRecodeAdapter;
import com.wellano.RubikCube.dto.CollectInfo;
import com.wellano.RubikCube.dto.HistoryInfo;
import com.wellano.RubikCube.util.DBUtil;
import com.zsxf.framework.bean.VideoExtBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clearStore() {
        StandIn.clearStore();
    }

    /**
     * Opens the course detail at the given episode through ClassDetailActivityTest's helpers,
     * optionally taps collect, then pauses, stops and destroys it so the visit ends the way a user
     * leaving would end it.
     */
    private static void visit(String sourceId, String title, int position, boolean collect) {
        ActivityController<ClassDetailActivity> controller = ClassDetailActivityTest.open(
                ClassDetailActivityTest.fromIndex(sourceId, title, position, true));
        if (collect) {
            controller.get().findViewById(R.id.detail_collect_container).performClick();
        }
        controller.pause().stop().destroy();
    }

    /**
     * Reads one text view from every row; findViewHolderForAdapterPosition returns null for rows
     * that are not laid out, so this works only while every row fits on screen.
     */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int index) {
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * The screen opens on history, so the collect tab is clicked and the collection load allowed
     * to finish before the caller looks at rows.
     */
    private static HistoryListActivity openCollections() {
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        activity.findViewById(R.id.collect_container).performClick();
        StandIn.settle();
        return activity;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's listeners take one click per frame). */
    private static void tap(HistoryListActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the delete confirmation, presses its positive button, and waits for the delete and the
     * list reload to finish.
     */
    private static void confirmDelete(HistoryListActivity activity) {
        tap(activity, R.id.to_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
    }

    @Test
    public void showsCurrentCourseAndHistoryAndATapReopensTheDetail() {
        // Course 33234 is visited twice, with the last visit after course 159030, so it is the
        // most recent course, and it is collected during the first visit.
        visit("33234", "三阶魔方入门：层先法", 2, true);
        visit("159030", "四阶魔方教程", 1, false);
        visit("33234", "三阶魔方入门：层先法", 2, false);

        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        StandIn.settle();
        RecyclerView current = activity.findViewById(R.id.currentStudy_views);
        // Current study shows a single course, the most recent one, even though two courses were
        // visited.
        assertEquals(List.of("三阶魔方入门：层先法"), rowTexts(current, R.id.item_currentStudy_title));
        RecyclerView list = activity.findViewById(R.id.hist_coll_list);
        // History holds one row per course, newest first; the second visit to 33234 did not add a
        // duplicate row.
        assertEquals(List.of("三阶魔方入门：层先法", "四阶魔方教程"), rowTexts(list, R.id.item_learningRecord_title));
        // The edit button is hidden on the history tab.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_edit).getVisibility());

        row(list, 0).findViewById(R.id.item_learningRecord_container).performClick();
        // Tapping a history row starts the detail screen with type "recode" and finishes this
        // screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("recode", detail.getStringExtra("type"));
        assertTrue(activity.isFinishing());

        ClassDetailActivity reopened = ClassDetailActivityTest.open(detail).get();
        // The reopened detail resumes at the episode from the last visit (position 2) and still
        // shows the course as collected.
        assertEquals("层先法 2：底层角块", ((TextView) reopened.findViewById(R.id.curr_video_title)).getText().toString());
        assertEquals("已收藏", ((TextView) reopened.findViewById(R.id.detail_collect_title)).getText().toString());
    }

    private static void seedCollect(String itemId, String title) {
        // Builds a collected episode from JSON so that VideoExtBean gets filled through Gson, with
        // the link made from the item id.
        JsonObject row = new JsonObject();
        row.addProperty("id", itemId);
        row.addProperty("videoId", "33234");
        row.addProperty("title", title);
        row.addProperty("link", "https://media.platform.example/video/" + itemId + ".mp4");
        VideoExtBean episode = new Gson().fromJson(row, VideoExtBean.class);
        DBUtil.addCollect(App.getDaoSession(), "三阶魔方入门：层先法", episode, true, 0);
        // Waits until the clock has passed the stored modification time, so the next seeded row
        // gets a strictly later time and sorting newest first is fixed: seeding 1 then 2 shows 2
        // above 1.
        StandIn.waitFor(() -> System.currentTimeMillis() > DBUtil.getAllCollect(App.getDaoSession()).get(0).getModfiy().getTime());
    }

    @Test
    public void editSelectAllAndDeleteClearsTheCollections() {
        seedCollect("33234-1", "层先法 1：底层十字");
        seedCollect("33234-2", "层先法 2：底层角块");
        HistoryListActivity activity = openCollections();
        RecyclerView list = activity.findViewById(R.id.hist_coll_list);
        // Collections are listed by modification time, newest first, so the second seeded episode
        // comes first.
        assertEquals(List.of("层先法 2：底层角块", "层先法 1：底层十字"), rowTexts(list, R.id.item_collect_chapter));

        tap(activity, R.id.btn_edit);
        // Edit mode changes the button text to 取消 and shows the select-and-delete bar.
        assertEquals("取消", ((TextView) activity.findViewById(R.id.btn_edit)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_container).getVisibility());
        tap(activity, R.id.select_all);
        confirmDelete(activity);

        // After select all and confirm, both the database and the adapter are empty, the
        // empty-state view shows, and edit mode ends, which hides the bar.
        assertTrue(DBUtil.getAllCollect(App.getDaoSession()).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nothing).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.select_container).getVisibility());
    }

    @Test
    public void deletingOneSelectedCollectionKeepsAndOpensTheOther() {
        seedCollect("33234-1", "层先法 1：底层十字");
        seedCollect("33234-2", "层先法 2：底层角块");
        HistoryListActivity activity = openCollections();
        RecyclerView list = activity.findViewById(R.id.hist_coll_list);

        tap(activity, R.id.btn_edit);
        // Row 0 is the newer item 33234-2, so selecting it and confirming must leave only 33234-1
        // in the database.
        row(list, 0).findViewById(R.id.item_collect_container).performClick();
        confirmDelete(activity);
        List<CollectInfo> left = DBUtil.getAllCollect(App.getDaoSession());
        assertEquals(1, left.size());
        assertEquals("33234-1", left.get(0).getItemId());

        assertEquals(List.of("层先法 1：底层十字"), rowTexts(list, R.id.item_collect_chapter));
        // Edit mode ended with the delete, so tapping the remaining row now opens its episode
        // instead of selecting it.
        row(list, 0).findViewById(R.id.item_collect_container).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("recode", detail.getStringExtra("type"));
        // The detail intent carries the stored episode position (1 here) and the episode's link as
        // sourceUrl.
        assertEquals(1, detail.getIntExtra("position", 0));
        assertEquals("https://media.platform.example/video/33234-1.mp4", detail.getStringExtra("sourceUrl"));
    }

    private static int icon(View row) {
        // Returns the resource id the row's select icon was loaded from, so selected and
        // unselected rows can be told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.btn_select)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void selectionsFollowTheRowsThroughClearingRebindingAndDeleting() {
        seedCollect("33234-1", "层先法 1：底层十字");
        seedCollect("33234-2", "层先法 2：底层角块");
        seedCollect("33234-3", "层先法 3：第二层棱块");
        HistoryListActivity activity = openCollections();
        tap(activity, R.id.btn_edit);
        tap(activity, R.id.select_all);
        // Turning edit mode off and on again drops the select-all choice, so the confirmed delete
        // removes nothing and all three rows are still there.
        tap(activity, R.id.btn_edit);
        tap(activity, R.id.btn_edit);
        confirmDelete(activity);
        assertEquals(3, DBUtil.getAllCollect(App.getDaoSession()).size());

        RecyclerView list = activity.findViewById(R.id.hist_coll_list);
        // A new adapter on the same list, filled from the database, so rows are 3, 2, 1 from
        // newest to oldest.
        CollectAdapter adapter = new CollectAdapter(activity, new ArrayList<>());
        list.setAdapter(adapter);
        adapter.addData(DBUtil.getAllCollect(App.getDaoSession()));
        adapter.updateStatus(true);
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 1).findViewById(R.id.item_collect_container).performClick();
        // Rebinding every row after selecting row 1 must keep its selected icon, so the selection
        // is stored per row and not only on the view.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.select, icon(row(list, 1)));
        // Deletes 33234-2; the list becomes 3, 1, so position 1 now holds 33234-1.
        adapter.delSelect();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 1).findViewById(R.id.item_collect_container).performClick();
        // The second delete must remove only the newly selected 33234-1, so the first delete has
        // to clear its own selection; otherwise the count below would be wrong.
        adapter.delSelect();
        List<CollectInfo> left = DBUtil.getAllCollect(App.getDaoSession());
        assertEquals(1, left.size());
        assertEquals("33234-3", left.get(0).getItemId());
    }

    private static HistoryInfo studied(int progress, int all) {
        // Makes a history row with only its progress values set; all other fields keep
        // HistoryInfo's defaults.
        HistoryInfo info = new HistoryInfo();
        info.setProgress(progress);
        info.setAllProgress(all);
        return info;
    }

    @Test
    public void historyRowsRebindWithTheirOwnProgressAndSelection() {
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hist_coll_list);
        List<HistoryInfo> rows = List.of(studied(1, 3), studied(5, 5));
        RecyclerView.Adapter current = new CurrentStudyAdapter(activity, rows);
        RecyclerView.ViewHolder holder = current.createViewHolder(list, 0);
        current.bindViewHolder(holder, 0);
        // Binds one holder to row 0 and then to row 1; the bar reads 5, so each bind replaces the
        // earlier row's progress instead of keeping it.
        current.bindViewHolder(holder, 1);
        assertEquals(5, ((ProgressBar) holder.itemView.findViewById(R.id.item_currentStudy_progressBar)).getProgress());

        LearningRecodeAdapter history = new LearningRecodeAdapter(activity, new ArrayList<>());
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(history);
        history.addData(rows);
        // Puts the history adapter in edit mode so that a row tap selects the row instead of
        // opening it.
        history.updateStatus(true);
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 1).findViewById(R.id.item_learningRecord_container).performClick();
        history.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // As with collections, the history selection must survive a full rebind.
        assertEquals(R.mipmap.select, icon(row(list, 1)));
    }
}
