/*
 * Tests the mall tab, which is ViewPager page 3: a top list, a category grid, a search box that
 * opens SearchActivity, and a SlidingTabLayout of category pages that each load and page their own
 * material. The @Before method builds MainActivity, gets the MallFragment through
 * StandIn.fragment, switches the pager to page 3 and keeps the fragment's view. assertSearch takes
 * the next started intent and checks that it targets SearchActivity with the expected "title"
 * extra.
 */
package com.wellano.RubikCube.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.activity.SearchActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {
    private MainActivity activity;
    private View mall;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void openMallTab() {
        StandIn.clearStore();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = StandIn.fragment(activity, MallFragment.class);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        mall = fragment.getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTopSixByCouponAndOpensSearches() {
        RecyclerView top = mall.findViewById(R.id.mall_view);
        StandIn.waitFor(() -> top.getAdapter().getItemCount() > 0);
        // A second of idling after the first rows arrive lets all six holders bind before their
        // prices are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(6, top.getAdapter().getItemCount());
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            prices.add(text(top.findViewHolderForAdapterPosition(i).itemView, R.id.item_shoplist_price));
        }
        // The order follows the coupon ranking in the test name, not the price, which is why 19.90
        // comes last. It also keeps two decimals where the others keep one.
        assertEquals(Arrays.asList("49.0", "59.0", "69.0", "84.0", "99.0", "19.90"), prices);

        RecyclerView categories = mall.findViewById(R.id.mall_rv);
        assertEquals(9, categories.getAdapter().getItemCount());
        // A category row opens a search with its label as the title.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSearch("魔方迷宫");

        EditText box = mall.findViewById(R.id.search_edit);
        // An empty box only shows a toast and starts nothing. With text, both the button and the
        // IME search action open the search and then empty the box.
        mall.findViewById(R.id.search_button).performClick();
        assertEquals("搜索值为空", text(ShadowToast.getLatestToast().getView(), android.R.id.message));
        assertNull(shadowOf(activity).getNextStartedActivity());
        box.setText("四阶魔方");
        mall.findViewById(R.id.search_button).performClick();
        assertSearch("四阶魔方");
        assertEquals("", box.getText().toString());
        box.setText("镜面魔方");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSearch("镜面魔方");
        assertEquals("", box.getText().toString());
    }

    private void assertSearch(String title) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void categoryTabsListTheirMaterialWithLoadMore() {
        SlidingTabLayout tabs = mall.findViewById(R.id.tl_7);
        ViewPager pages = mall.findViewById(R.id.vp);
        assertEquals(11, tabs.getTabCount());
        assertEquals("综合", tabs.getTitleView(2).getText().toString());
        ((View) tabs.getTitleView(2).getParent()).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, pages.getCurrentItem());

        // instantiateItem returns the fragment for the page, so the test can reach its list
        // without swiping.
        RecyclerView list = ((Fragment) pages.getAdapter().instantiateItem(pages, 2)).getView()
                .findViewById(R.id.find_list_view);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to row 19 and idling binds the last row, which loads a second page of 20, and
        // the row's shop text must not be empty.
        list.scrollToPosition(19);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 40);
        assertTrue(text(list.findViewHolderForAdapterPosition(19).itemView, R.id.item_shoplist_shop).length() > 0);

        RecyclerView first = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView()
                .findViewById(R.id.find_list_view);
        // Page 0 loads 15 rows of its own, apart from page 2.
        StandIn.waitFor(() -> first.getAdapter().getItemCount() == 15);
    }

    @Test
    public void recreatedCategoryPagesKeepTheirMaterial() {
        // recreate destroys and rebuilds the activity. Page 0 must still reach 15 rows afterwards,
        // so a restored page gets its material again.
        ViewPager pages = Robolectric.buildActivity(MainActivity.class).setup().recreate().get().findViewById(R.id.vp);
        RecyclerView first = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView()
                .findViewById(R.id.find_list_view);
        StandIn.waitFor(() -> first.getAdapter().getItemCount() == 15);
    }
}
