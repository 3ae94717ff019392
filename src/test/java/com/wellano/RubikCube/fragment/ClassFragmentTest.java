/*
 * Tests the classes tab of MainActivity: the ad banner, the three course lists loaded from
 * StandIn, and where a row tap leads depending on user type and the pay and shopping switches in
 * SPUtils. open builds the activity, selects the tab, waits until all three lists have rows, then
 * settles and idles so the rows are laid out. tap idles again, clicks a container inside a row and
 * returns the intent that was started. Switches must be stored before open, while the user type
 * can change just before a tap.
 */
package com.wellano.RubikCube.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.activity.ClassDetailActivity;
import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.util.Config;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {
    private MainActivity activity;
    private RecyclerView all;
    private RecyclerView stages;
    private RecyclerView recommended;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        StandIn.clearStore();
        StandIn.settle();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.bottomTabView)).getChildAt(1).performClick();
        all = activity.findViewById(R.id.class_view);
        stages = activity.findViewById(R.id.class_stage_view);
        recommended = activity.findViewById(R.id.push_course_view);
        // All three lists load on their own, so the wait covers each of them, not just the first
        // to arrive.
        StandIn.waitFor(() -> all.getAdapter().getItemCount() > 0 && stages.getAdapter().getItemCount() > 0
                && recommended.getAdapter().getItemCount() > 0);
        StandIn.settle();
        // 100 ms of idling lets the RecyclerViews lay out, so findViewHolderForAdapterPosition
        // finds the rows instead of returning null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Intent tap(RecyclerView list, int position, int containerId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(containerId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void classesShowBannerAndListsAndOpenRechargeOrDetail() {
        open();
        Banner banner = activity.findViewById(R.id.ad_banner);
        assertEquals(2, banner.getRealCount());
        assertEquals(7, all.getAdapter().getItemCount());
        assertEquals(4, stages.getAdapter().getItemCount());
        assertEquals(2, recommended.getAdapter().getItemCount());
        assertEquals("四阶魔方教程", ((TextView) recommended.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_course_title)).getText().toString());

        // With the default user type, a paid row sends the user to RechargeActivity.
        Intent recharge = tap(all, 0, R.id.fish_teaching_item_container);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());

        // Once the user type is "1", the same kind of row opens ClassDetailActivity, and its
        // extras are copied from the tapped course.
        ResponseUtils.setUserType("1");
        Intent detail = tap(stages, 1, R.id.stage_item_container);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("33235", detail.getStringExtra("sourceId"));
        assertEquals("三阶魔方进阶：CFOP", detail.getStringExtra("sourceTitle"));
        assertEquals("https://media.platform.example/course/33235", detail.getStringExtra("sourceUrl"));
        assertEquals("advanced", detail.getStringExtra("coverImg"));
    }

    @Test
    public void shoppingOffLeavesTheBannerEmptyAndPayOffOpensDetailForEveryone() {
        // Setting the shopping switch to "1" leaves the banner with no adapter. Setting the pay
        // switch to "1" lets a user who is not a member open the detail screen.
        SPUtils.getInstance().put(Config.App_Shopping_Switch, "1");
        SPUtils.getInstance().put(Config.App_Pay_Switch, "1");
        open();
        assertNull(((Banner) activity.findViewById(R.id.ad_banner)).getAdapter());

        Intent detail = tap(recommended, 1, R.id.item_course_container);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("159030", detail.getStringExtra("sourceId"));
    }
}
