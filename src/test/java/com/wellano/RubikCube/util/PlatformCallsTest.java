/*
 * Robolectric tests that drive the app's platform helpers against the server from StandIn.server()
 * and its database helpers against the DaoSession from App. The server is started once per class,
 * and setUp empties the StandIn store before every test. The like test checks the platform's count
 * through a second, direct request. The article test reads the raw HTML of a page. The two
 * database tests pin how DBUtil treats repeated items, null sessions, null items and deletes.
 */
package com.wellano.RubikCube.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellano.RubikCube.App;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.dao.DaoSession;
import com.wellano.RubikCube.dto.CollectInfo;
import com.wellano.RubikCube.dto.HistoryInfo;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.req.ReqVideoCollectBean;
import com.zsxf.framework.request.RequestGetVideo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {
    private DaoSession session;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        // Emptied before each test so nothing written by an earlier test can leak into these
        // assertions.
        StandIn.clearStore();
        session = App.getDaoSession();
    }

    @Test
    public void changeLikeIsCountedByThePlatformAndAFailureIsToasted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The nanoTime suffix makes the id new, so no earlier like of it can add to the total
        // checked below.
        String videoId = "like-" + System.nanoTime();
        ChangeUtil.changeLike(activity, videoId, "1");
        StandIn.settle();
        ReqVideoCollectBean again = new ReqVideoCollectBean();
        again.setVideoId(videoId);
        again.setType("1");
        StandIn.Answer answer = new StandIn.Answer();
        RequestGetVideo.updateCollect(again, answer);
        // The like from changeLike plus this direct type-1 request give a data count of 2; a like
        // that was never recorded would leave 1.
        assertEquals(2, new Gson().fromJson(answer.await(), JsonObject.class).get("data").getAsInt());

        // While platformDown is in force the same like must fail; waitFor polls because the
        // failure toast may appear after changeLike returns.
        StandIn.platformDown(() -> {
            ChangeUtil.changeLike(activity, videoId, "1");
            StandIn.waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void articleHtmlIsThePlainBody() {
        StandIn.Answer answer = new StandIn.Answer();
        RequestArticleHtml.getData(StandIn.server().url() + "/pages/privacy", answer);
        String body = answer.await();
        // Passing body as the message prints the whole response on failure; the page must arrive
        // unwrapped, starting at its doctype.
        assertTrue(body, body.startsWith("<!DOCTYPE html>"));
        assertTrue(body, body.contains("<h3>隐私政策</h3>"));
    }

    private static VideoExtBean episode(String id, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("videoId", "33234");
        row.addProperty("title", title);
        row.addProperty("link", "https://media.platform.example/video/" + id + ".mp4");
        return new Gson().fromJson(row, VideoExtBean.class);
    }

    /**
     * Spins until System.currentTimeMillis advances, so rows written before and after the call
     * cannot share a millisecond.
     */
    private static void nextMillisecond() {
        long now = System.currentTimeMillis();
        StandIn.waitFor(() -> System.currentTimeMillis() > now);
    }

    @Test
    public void historyIsUniqueByLinkNewestFirstAndDeletedById() {
        // The third call repeats 33234-1 with a new title and position 5, and the null-session and
        // null-item calls must add nothing; the asserts below expect two rows, the repeat changing
        // neither title, position nor place in the order.
        DBUtil.addHistory(session, episode("33234-1", "层先法 1"), 0);
        // Gives the second row a later millisecond than the first, so the newest-first check does
        // not rest on a tie.
        nextMillisecond();
        DBUtil.addHistory(session, episode("33234-2", "层先法 2"), 1);
        DBUtil.addHistory(session, episode("33234-1", "改名"), 5);
        DBUtil.addHistory(null, episode("33234-3", "层先法 3"), 2);
        DBUtil.addHistory(session, null, 2);

        List<HistoryInfo> history = DBUtil.findAllHistory(session);
        assertEquals(2, history.size());
        // 33234-2 stays first although 33234-1 was added again after it, so a repeated link does
        // not move its row up.
        assertEquals("层先法 2", history.get(0).getTitle());
        assertEquals("层先法 1", history.get(1).getTitle());
        assertEquals(0, history.get(1).getPos());

        // Deletes with a null id or a null session must do nothing; only the third call removes
        // the 33234-2 row, leaving the link of 33234-1.
        DBUtil.deleteHistory(session, null);
        DBUtil.deleteHistory(null, history.get(0).getId());
        DBUtil.deleteHistory(session, history.get(0).getId());
        history = DBUtil.findAllHistory(session);
        assertEquals(1, history.size());
        assertEquals("https://media.platform.example/video/33234-1.mp4", history.get(0).getLink());
    }

    @Test
    public void collectInsertsOnceThenUpdatesTheFlagAndDeletesByItemId() {
        // Rows are keyed by item id: the third call only clears the flag of 33234-1, and the
        // null-session and null-item calls add nothing, so the table holds two rows while
        // getAllCollect returns only the flagged one.
        DBUtil.addCollect(session, "三阶魔方入门", episode("33234-1", "层先法 1"), true, 0);
        DBUtil.addCollect(session, "三阶魔方入门", episode("33234-2", "层先法 2"), true, 1);
        DBUtil.addCollect(session, "三阶魔方入门", episode("33234-1", "层先法 1"), false, 0);
        DBUtil.addCollect(null, "三阶魔方入门", episode("33234-3", "层先法 3"), true, 2);
        DBUtil.addCollect(session, "三阶魔方入门", null, true, 2);

        assertEquals(2, session.getCollectInfoDao().count());
        List<CollectInfo> collected = DBUtil.getAllCollect(session);
        assertEquals(1, collected.size());
        assertEquals("33234-2", collected.get(0).getItemId());
        // The insert for 33234-2 passed 1 as its last argument, yet 2 is expected here.
        assertEquals(2, (int) collected.get(0).getProgress());

        // Setting the flag again flips the existing 33234-1 row back rather than inserting one, so
        // both the list and the table count stay at 2.
        DBUtil.addCollect(session, "三阶魔方入门", episode("33234-1", "层先法 1"), true, 0);
        assertEquals(2, DBUtil.getAllCollect(session).size());
        assertEquals(2, session.getCollectInfoDao().count());

        // The null-id and null-session deletes do nothing; deleting 33234-1 removes its row from
        // the table, not only from the flagged list, so the count drops to 1.
        DBUtil.deleteCollect(session, null);
        DBUtil.deleteCollect(null, "33234-1");
        DBUtil.deleteCollect(session, "33234-1");
        collected = DBUtil.getAllCollect(session);
        assertEquals(1, collected.size());
        assertEquals("33234-2", collected.get(0).getItemId());
        assertEquals(1, session.getCollectInfoDao().count());
    }
}
