/*
 * Exercises ClassDetailActivity as opened from the home list, with its catalogue loaded from the
 * server. The tests cover choosing and playing episodes, the pay gate for non-VIP users, and
 * collecting into the database. They also check that watch history is saved on destroy, that the
 * back press shows an upsell dialog and that a payment event refreshes the user. Every test opens
 * the screen through open(), which waits for the catalogue, because the title, player URL and
 * history all depend on it. setUp gives ShadowMediaPlayer a fixed media length so VideoView can
 * prepare and report playing under Robolectric.
 */
package com.wellano.RubikCube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.Request;
import com.dueeeke.videoplayer.player.VideoView;
import com.flyco.tablayout.SlidingTabLayout;
import com.wellano.RubikCube.App;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.bean.DataBean;
import com.wellano.RubikCube.bean.MessageEvent;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.dto.CollectInfo;
import com.wellano.RubikCube.dto.HistoryInfo;
import com.wellano.RubikCube.fragment.AssessFragment;
import com.wellano.RubikCube.fragment.ClassListFragment;
import com.wellano.RubikCube.fragment.DetailFragment;
import com.wellano.RubikCube.util.Config;
import com.wellano.RubikCube.util.DBUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {
    /**
     * Base of every media URL the tests pass in or expect the player to receive.
     */
    private static final String MEDIA = "https://media.platform.example";

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clearStore() {
        StandIn.clearStore();
        // Every source reports 60000 ms long with no preparation delay, so playback can start at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The extras IndexFragment gives the detail screen for an episode tap. */
    static Intent fromIndex(String sourceId, String title, int position, boolean isFree) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class);
        intent.putExtra("sourceUrl", MEDIA + "/course/" + sourceId);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("coverImage", "https://img.platform.example/course/" + sourceId + ".jpg");
        intent.putExtra("sourceTitle", title);
        intent.putExtra("sourceViews", "9034");
        intent.putExtra("sourceDuration", "进阶");
        intent.putExtra("coverImg", "knowledge3_pic");
        intent.putExtra("isFree", isFree);
        // position is 1-based: 3 makes the third episode current, while tapEpisode below takes a
        // 0-based adapter index.
        intent.putExtra("position", position);
        intent.putExtra("VideoForm", "index");
        return intent;
    }

    /**
     * Returns only once the catalogue has at least one item, since the current episode, player URL
     * and history are all taken from it.
     */
    static ActivityController<ClassDetailActivity> open(Intent intent) {
        ActivityController<ClassDetailActivity> controller = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup();
        RecyclerView catalogue = catalogue(controller.get());
        StandIn.waitFor(() -> catalogue.getAdapter().getItemCount() > 0);
        return controller;
    }

    private static RecyclerView catalogue(ClassDetailActivity activity) {
        return StandIn.fragment(activity, ClassListFragment.class).getView().findViewById(R.id.assess_rv);
    }

    private static void tapEpisode(ClassDetailActivity activity, int index) {
        RecyclerView catalogue = catalogue(activity);
        // RecyclerView binds only rows that are laid out, so it scrolls first and waits for the
        // holder; clicking the row's container selects the episode.
        catalogue.scrollToPosition(index);
        StandIn.waitFor(() -> catalogue.findViewHolderForAdapterPosition(index) != null);
        catalogue.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.exvideo_item_container).performClick();
    }

    private static String playerUrl(ClassDetailActivity activity) {
        // The player keeps its URL in the private field mUrl, read reflectively to check which URL
        // it was given.
        return ReflectionHelpers.getField(activity.findViewById(R.id.dk_player), "mUrl");
    }

    private static String text(ClassDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCourseAndPlaysEpisodeAndSavesHistoryOnLeaving() {
        ActivityController<ClassDetailActivity> controller = open(fromIndex("159030", "四阶魔方教程", 3, true));
        ClassDetailActivity activity = controller.get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tl_7);
        String[] titles = {"课程介绍", "目录", "评价"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getTitleView(i);
            assertEquals(titles[i], title.getText().toString());
            // Each tab title must be at least one text line high inside its padding, so titles are
            // not clipped.
            assertTrue(title.getHeight() - title.getPaddingTop() - title.getPaddingBottom() >= title.getLineHeight());
        }

        // The catalogue holds three episodes, and position 3 makes the third one current.
        assertEquals(3, catalogue(activity).getAdapter().getItemCount());
        assertEquals("四阶 3：特殊情况处理", text(activity, R.id.curr_video_title));
        // Awaited because the player URL is set only after the catalogue answer, and it is not the
        // sourceUrl extra.
        StandIn.waitFor(() -> (MEDIA + "/bilibili/BV1cube00009.mp4").equals(playerUrl(activity)));
        View intro = StandIn.fragment(activity, DetailFragment.class).getView().findViewById(R.id.service_detail_img);
        // Glide stores its request on the view under this tag; the request's string form names the
        // model, which must contain the fifth entry of DataBean.getImgList().
        Request image = (Request) intro.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(image), String.valueOf(image).contains(DataBean.getImgList().get(4)));
        RecyclerView reviews = StandIn.fragment(activity, AssessFragment.class).getView().findViewById(R.id.assess_rv);
        assertEquals(DataBean.getAssessList().size(), reviews.getAdapter().getItemCount());

        tapEpisode(activity, 0);
        assertEquals("四阶 1：中心块拼合", text(activity, R.id.curr_video_title));
        assertEquals(MEDIA + "/video/159030/1.mp4", playerUrl(activity));
        // Once an episode is tapped, the play button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ic_play_btn).getVisibility());
        VideoView player = activity.findViewById(R.id.dk_player);
        StandIn.waitFor(player::isPlaying);

        // The shop button leaves for SearchActivity with the title extra checked below.
        activity.findViewById(R.id.class_shop).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("四阶魔方", search.getStringExtra("title"));

        // History is written only on destroy; progress is the episode playing then (1, after the
        // tap on index 0) and allProgress the catalogue size, 3.
        controller.pause().stop().destroy();
        List<HistoryInfo> history = DBUtil.findAllHistory(App.getDaoSession());
        assertEquals(1, history.size());
        assertEquals("159030", history.get(0).getVideoId());
        assertEquals("四阶魔方教程", history.get(0).getTitle());
        assertEquals(1, (int) history.get(0).getProgress());
        assertEquals(3, (int) history.get(0).getAllProgress());
    }

    @Test
    public void paidEpisodeSendsNonVipToRechargeUntilPayIsOff() {
        ClassDetailActivity activity = open(fromIndex("33234", "三阶魔方入门：层先法", 1, false)).get();

        // With isFree false and a non-VIP user, both the play button and a tap on another episode
        // open RechargeActivity, yet the tap still switches the current title.
        activity.findViewById(R.id.ic_play_btn).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapEpisode(activity, 1);
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("层先法 1：底层十字", text(activity, R.id.curr_video_title));

        // Settles first so late callbacks cannot undo the switch; with pay switch 1 the same play
        // button starts playback and opens nothing.
        StandIn.settle();
        SPUtils.getInstance().put(Config.App_Pay_Switch, "1");
        activity.findViewById(R.id.ic_play_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        VideoView player = activity.findViewById(R.id.dk_player);
        StandIn.waitFor(player::isPlaying);
        assertEquals(MEDIA + "/video/33234/1.mp4", playerUrl(activity));
    }

    @Test
    public void collectStateFollowsTheDatabaseAndUncollectRemovesIt() {
        Intent intent = fromIndex("33234", "三阶魔方入门：层先法", 2, true);
        ActivityController<ClassDetailActivity> controller = open(intent);
        // Collecting stores one row keyed sourceId-position, 33234-2 here, and changes the label.
        controller.get().findViewById(R.id.detail_collect_container).performClick();
        assertEquals("已收藏", text(controller.get(), R.id.detail_collect_title));
        List<CollectInfo> collected = DBUtil.getAllCollect(App.getDaoSession());
        assertEquals(1, collected.size());
        assertEquals("33234-2", collected.get(0).getItemId());
        assertEquals("三阶魔方入门：层先法", collected.get(0).getContainerTitle());
        controller.pause().stop().destroy();

        // Reopening reads the collected state back from the database; a click then deletes the
        // row, and a third opening shows the uncollected label.
        controller = open(intent);
        assertEquals("已收藏", text(controller.get(), R.id.detail_collect_title));
        controller.get().findViewById(R.id.detail_collect_container).performClick();
        assertEquals("收藏", text(controller.get(), R.id.detail_collect_title));
        assertEquals(0, App.getDaoSession().getCollectInfoDao().count());
        controller.pause().stop().destroy();

        controller = open(intent);
        assertEquals("收藏", text(controller.get(), R.id.detail_collect_title));
    }

    @Test
    public void leavingBeforeTheCatalogueArrivesKeepsTheHistoryAndCollectWaits() {
        Intent intent = fromIndex("159030", "四阶魔方教程", 3, true);
        // This first visit writes one history row with progress 3.
        open(intent).pause().stop().destroy();
        // The stand-in answers nothing while its lock is held, so the catalogue never arrives here.
        synchronized (StandIn.server()) {
            // Built with setup() rather than open(), because open() would wait for a catalogue
            // that cannot arrive and time out.
            ActivityController<ClassDetailActivity> controller = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup();
            // Collecting before the catalogue exists must store nothing, and leaving then must not
            // overwrite the earlier history row.
            controller.get().findViewById(R.id.detail_collect_container).performClick();
            assertEquals("收藏", text(controller.get(), R.id.detail_collect_title));
            controller.pause().stop().destroy();
        }
        // Releasing the lock lets the held request answer; settle lets it, so the checks also
        // cover an answer that arrives after destroy.
        StandIn.settle();
        List<HistoryInfo> history = DBUtil.findAllHistory(App.getDaoSession());
        assertEquals(1, history.size());
        assertEquals(3, (int) history.get(0).getProgress());
        assertEquals(0, App.getDaoSession().getCollectInfoDao().count());
    }

    private static Dialog waitForDialog() {
        // The dialog may appear only after an asynchronous step, so this waits until the latest
        // dialog is showing.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backOffersTheTrialUpsellOnceThenLeaves() {
        ClassDetailActivity activity = open(fromIndex("33234", "三阶魔方入门：层先法", 1, true)).get();
        // The first back shows the upsell and keeps the screen; the second finishes it, so the
        // offer is made once per visit.
        activity.onBackPressed();
        waitForDialog();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        StandIn.settle();
        // With ad switch 1 and a VIP user, back finishes at once and no new dialog appears: the
        // latest dialog stays the one captured before.
        SPUtils.getInstance().put(Config.App_Ad_Switch, "1");
        ResponseUtils.setUserType("1");
        ClassDetailActivity vip = open(fromIndex("33234", "三阶魔方入门：层先法", 1, true)).get();
        Dialog upsell = ShadowDialog.getLatestDialog();
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
        StandIn.settle();
        assertSame(upsell, ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingTheUpsellOfACourseOpenedFromHistoryReturnsToTheHistoryList() {
        Intent intent = fromIndex("33234", "三阶魔方入门：层先法", 1, true);
        // type recode marks a course opened from history; closing the upsell then starts
        // HistoryListActivity and finishes this screen.
        intent.putExtra("type", "recode");
        ClassDetailActivity activity = open(intent).get();
        activity.onBackPressed();
        waitForDialog().findViewById(R.id.btn_close).performClick();
        assertEquals(HistoryListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paySuccessEventRefreshesTheUser() {
        String token = StandIn.signIn("detail-pay");
        ActivityController<ClassDetailActivity> controller = open(fromIndex("33234", "三阶魔方入门：层先法", 1, false));
        // The server makes the user VIP only after the screen is open, so only the paySuccess
        // event can bring the change in; destroying the screen must unregister it from EventBus.
        StandIn.server().setVip(token, true);
        EventBus.getDefault().post(new MessageEvent("paySuccess", ""));
        StandIn.waitFor(ResponseUtils::isVipUser);
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    public void recreatedScreenKeepsTheIntroImage() {
        // recreate() destroys and rebuilds the activity, and the restored DetailFragment must
        // still load the same intro image.
        ClassDetailActivity activity = open(fromIndex("159030", "四阶魔方教程", 3, true)).recreate().get();
        View intro = StandIn.fragment(activity, DetailFragment.class).getView().findViewById(R.id.service_detail_img);
        Request image = (Request) intro.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(image), String.valueOf(image).contains(DataBean.getImgList().get(4)));
    }
}
