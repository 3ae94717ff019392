/*
 * Drives SearchActivity under Robolectric against the server that StandIn starts once per class,
 * with its store cleared before each test. open passes the keyword as the "title" extra and runs
 * the activity through setup, so its first load starts at once. row scrolls a position into view
 * and idles the main looper, so the RecyclerView binds that row and any load-more it triggers gets
 * posted. The tests cover the placeholder adapter, its swap to ShopListAdapter, paging down to a
 * short last page, the empty view, and row clicks that fire view intents.
 */
package com.wellano.RubikCube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.adapter.ShopListAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clear() {
        // A fresh store for each test keeps pages and results from an earlier test out of this
        // one.
        StandIn.clearStore();
    }

    private static SearchActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("title", title);
        // setup runs create, start and resume, so the search request has already gone out when
        // this returns.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Scrolls the row into view and lets the list lay out and run what that posts. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Two seconds of virtual time let the posted layout and scroll work run. Without it
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // next line throws a NullPointerException.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagesThroughTheKeywordAndOpensTheItemLink() {
        SearchActivity activity;
        RecyclerView list;
        // The stand-in answers nothing while its lock is held, so the placeholder is seen for sure.
        synchronized (StandIn.server()) {
            activity = open("魔方");
            list = activity.findViewById(R.id.class_rec_view);
            // While the answer is held back, the list holds a 10-row adapter that is not
            // ShopListAdapter, which is the placeholder.
            assertFalse(list.getAdapter() instanceof ShopListAdapter);
            assertEquals(10, list.getAdapter().getItemCount());
        }

        // After the lock is released the first page replaces the placeholder, and 20 rows make a
        // full page.
        StandIn.waitFor(() -> list.getAdapter() instanceof ShopListAdapter);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_message).getVisibility());
        assertEquals("魔方", ((TextView) activity.findViewById(R.id.txt_show_set_back)).getText().toString());

        // Binding the last row of each page asks for the next one: 20 becomes 40, then 40 becomes
        // 55. The 15-row page is short, so two more visits to row 54 with settling must add
        // nothing, which shows that paging stops after a short page.
        row(list, 19);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 40);
        row(list, 39);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 55);
        row(list, 54);
        StandIn.settle();
        row(list, 54);
        StandIn.settle();
        assertEquals(55, list.getAdapter().getItemCount());

        // Row 0 and row 5 carry different link hosts, and each click starts an ACTION_VIEW intent
        // with that row's URI.
        row(list, 0).performClick();
        Intent coupon = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        assertEquals(Uri.parse("https://uland.shop.example/coupon?id=100"), coupon.getData());
        row(list, 5).performClick();
        Intent item = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://item.shop.example/item?id=200"), item.getData());
        // There is no component, so the intent is implicit and the system chooses what opens the
        // link.
        assertNull(item.getComponent());
    }

    @Test
    public void aKeywordWithNoProductsShowsTheNoDataView() {
        SearchActivity activity = open("没有这种商品");
        RecyclerView list = activity.findViewById(R.id.class_rec_view);
        StandIn.waitFor(() -> list.getAdapter() instanceof ShopListAdapter);
        // A keyword with no matches still swaps in ShopListAdapter, with zero rows, and shows
        // no_message in place of the list.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_message).getVisibility());
    }

    @Test
    public void contestTitleSearchesContestCubesUnderItsOwnHeader() {
        SearchActivity activity = open("比赛专用");
        RecyclerView list = activity.findViewById(R.id.class_rec_view);
        StandIn.waitFor(() -> list.getAdapter() instanceof ShopListAdapter);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("比赛专用", ((TextView) activity.findViewById(R.id.txt_show_set_back)).getText().toString());
        // Row 14 is the last of 15 and is bound through row, so the list reached the end of this
        // keyword's results.
        assertTrue(((TextView) row(list, 14).findViewById(R.id.item_shoplist_title)).getText().toString()
                .startsWith("五阶魔方"));
    }
}
