/*
 * Covers the feedback screen: sending an opinion through the UI, refusing a blank one, and how one
 * list row is bound. Each test signs in its own user against the shared StandIn server, and the
 * store is cleared before every test, so a new user's list starts empty. Network work runs in the
 * background, so the tests call settle or waitFor before reading what the screen shows. The last
 * test skips the server: it builds a FeedBackListAdapter by hand and binds a single row.
 */
package com.wellano.RubikCube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.adapter.FeedBackListAdapter;
import com.zsxf.framework.bean.FeedBackBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Starts the StandIn server once for the whole class, before any activity is built.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clear() {
        // Clears the store before each test, so feedback sent in one test never shows up in
        // another test's list.
        StandIn.clearStore();
    }

    /**
     * Throws ClassCastException if the id does not point at a TextView, so pass only text view
     * ids.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sendsAnOpinionAndListsIt() {
        StandIn.signIn("feedback-writer");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.feedback_rec_view);
        // Lets the first list load finish before counting rows; a freshly signed-in user has no
        // feedback yet, so the count is 0.
        StandIn.settle();
        assertEquals(0, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.opinion_edit)).setText("第三课视频播放卡顿");
        activity.findViewById(R.id.send_btn).performClick();
        // Sending and reloading the list happen in the background, so this polls until exactly one
        // row is present and only then checks the toast and the cleared input.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.opinion_edit)).getText().toString());
        StandIn.settle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Masking keeps the first three and the last two digits and puts six stars in place of the
        // middle: 13812345678 becomes 138******78.
        assertEquals("138******78", text(row, R.id.phone_txt));
        assertEquals("第三课视频播放卡顿", text(row, R.id.opinion_txt));
        assertFalse(text(row, R.id.create_time_txt).isEmpty());
        // A new opinion has no reply yet, so the reply block is GONE and not just empty.
        assertEquals(View.GONE, row.findViewById(R.id.reply_container).getVisibility());
    }

    @Test
    public void emptyOpinionIsRefusedAndNotSent() {
        StandIn.signIn("feedback-silent");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_edit)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.opinion_edit)).setText("   ");
        // The opinion holds only spaces, so it counts as empty after trimming; the click only
        // raises a toast and sends nothing.
        activity.findViewById(R.id.send_btn).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        StandIn.settle();

        // A second, fresh activity reloads the list from the server, which proves the blank
        // opinion was never stored.
        RecyclerView list = Robolectric.buildActivity(FeedBackActivity.class).setup().get()
                .findViewById(R.id.feedback_rec_view);
        StandIn.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void rowsShowRepliesAndMaskOnlyLongEnoughPhones() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Builds the row data from JSON with Gson, so the test needs no server and no sign-in.
        List<FeedBackBean> beans = new Gson().fromJson("[{\"phone\":\"12345\",\"opinion\":\"希望增加四阶教程\","
                + "\"reply\":\"已在计划中\",\"createTime\":\"2026-12-01 10:00:00\"}]",
                new TypeToken<List<FeedBackBean>>() { }.getType());
        FeedBackListAdapter adapter = new FeedBackListAdapter(activity, beans);
        FeedBackListAdapter.RecyclerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        // A five-digit phone is shorter than the masking needs, so it is shown exactly as given.
        assertEquals("12345", text(holder.itemView, R.id.phone_txt));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.reply_container).getVisibility());
        assertEquals("已在计划中", text(holder.itemView, R.id.reply_txt));
    }
}
