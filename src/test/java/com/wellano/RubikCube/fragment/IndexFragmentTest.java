/*
 * Tests the home tab of MainActivity: two banners and three course lists loaded from StandIn, and
 * where a row tap leads depending on the list, the position, the user type and the SPUtils
 * switches. setUp clears and settles the store, builds the activity and waits until every list has
 * rows and both banners have adapters. tap idles so rows are laid out, then clicks a row's
 * container and returns the started intent. Each test therefore starts from a home tab that is
 * already loaded.
 */
package com.wellano.RubikCube.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.activity.ClassDetailActivity;
import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.util.Config;
import com.youth.banner.Banner;
import com.zsxf.framework.bean.AdMaterialBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1400dp")
public class IndexFragmentTest {
    private MainActivity activity;
    private RecyclerView free;
    private RecyclerView champions;
    private RecyclerView tutorials;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        StandIn.clearStore();
        StandIn.settle();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        free = activity.findViewById(R.id.classOne_view);
        champions = activity.findViewById(R.id.classTwo_view);
        tutorials = activity.findViewById(R.id.index_class_view);
        Banner top = activity.findViewById(R.id.banner1);
        Banner three = activity.findViewById(R.id.banner_three);
        StandIn.waitFor(() -> free.getAdapter().getItemCount() > 0 && champions.getAdapter().getItemCount() > 0
                && tutorials.getAdapter().getItemCount() > 0 && top.getAdapter() != null && three.getAdapter() != null);
        // This idle runs the layout that the data arrival posted, before any test reads the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Intent tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.fish_teaching_item_container).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsBannersAndListsAndOpensCourses() {
        Banner top = activity.findViewById(R.id.banner1);
        Banner three = activity.findViewById(R.id.banner_three);
        assertEquals(2, top.getRealCount());
        assertEquals("新手七天学会三阶魔方", ((AdMaterialBean) top.getAdapter().getData(0)).getTitle());
        assertEquals(3, three.getRealCount());
        assertTrue(StandIn.texts(three).contains("层先法入门"));
        assertEquals(3, free.getAdapter().getItemCount());
        assertEquals(3, champions.getAdapter().getItemCount());
        assertEquals(7, tutorials.getAdapter().getItemCount());
        assertTrue(StandIn.texts(free).contains("认识魔方：中心、棱块与角块"));

        // Free row 1 opens detail with the section name as its title, position 2 and isFree true,
        // so the position extra is not the row index.
        Intent detail = tap(free, 1);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("157928", detail.getStringExtra("sourceId"));
        assertEquals("https://www.bilibili.com/video/BV1cube00001", detail.getStringExtra("sourceUrl"));
        assertEquals("免费专区", detail.getStringExtra("sourceTitle"));
        assertEquals(2, detail.getIntExtra("position", 0));
        assertTrue(detail.getBooleanExtra("isFree", false));

        // The "more" button of the second list opens with position 1 and isFree false. The third
        // "more" button moves the pager to page 1 and starts no activity.
        activity.findViewById(R.id.classTwo_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("冠军对决", more.getStringExtra("sourceTitle"));
        assertEquals(1, more.getIntExtra("position", 0));
        assertFalse(more.getBooleanExtra("isFree", true));

        activity.findViewById(R.id.classThree_more).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void paidRowsAskForRechargeAndLaterTutorialsOpenTheShop() {
        // With the default user type, paid rows in both lists ask for recharge.
        assertEquals(RechargeActivity.class.getName(), tap(champions, 0).getComponent().getClassName());
        assertEquals(RechargeActivity.class.getName(), tap(tutorials, 0).getComponent().getClassName());

        // Tutorial row 5 is a shop row, so it opens the item link with ACTION_VIEW instead of a
        // course.
        Intent shop = tap(tutorials, 5);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://item.shop.example/item?id=100", shop.getDataString());

        // User type "1" opens the champion detail. Back at "0", the pay switch "1" still lets the
        // tutorial detail open, with isFree false.
        ResponseUtils.setUserType("1");
        Intent champion = tap(champions, 0);
        assertEquals(ClassDetailActivity.class.getName(), champion.getComponent().getClassName());
        assertEquals("冠军对决", champion.getStringExtra("sourceTitle"));

        ResponseUtils.setUserType("0");
        SPUtils.getInstance().put(Config.App_Pay_Switch, "1");
        Intent tutorial = tap(tutorials, 1);
        assertEquals(ClassDetailActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("大神秒还原", tutorial.getStringExtra("sourceTitle"));
        assertFalse(tutorial.getBooleanExtra("isFree", true));
    }

    @Test
    public void aHolderRecycledFromTheHiddenShopRowShowsTheNextRow() {
        // With the shopping switch at "1", binding the shop row at position 5 hides its container.
        // Binding the same holder to row 6 must show it again, so each bind sets visibility in
        // both directions and a reused holder does not stay hidden.
        SPUtils.getInstance().put(Config.App_Shopping_Switch, "1");
        RecyclerView.Adapter adapter = tutorials.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(tutorials, 0);
        adapter.bindViewHolder(holder, 5);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.fish_teaching_item_container).getVisibility());
        adapter.bindViewHolder(holder, 6);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.fish_teaching_item_container).getVisibility());
    }
}
