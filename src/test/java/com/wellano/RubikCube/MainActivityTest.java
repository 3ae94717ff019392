/*
 * Checks the shell of MainActivity, which keeps the bottom tabs and the ViewPager in step in both
 * directions. Switches in SPUtils remove tabs, and back asks for confirmation before leaving.
 * Start also refreshes the login and may request an interstitial ad. Each test begins from a
 * cleared store and a settled main looper, so late callbacks from an earlier test cannot land in
 * this one. Pages are identified through the fragment tags the pager adapter assigns.
 */
package com.wellano.RubikCube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.base.BottomTabView;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.fragment.ClassFragment;
import com.wellano.RubikCube.fragment.EncyclopediaFragment;
import com.wellano.RubikCube.fragment.IndexFragment;
import com.wellano.RubikCube.fragment.MallFragment;
import com.wellano.RubikCube.fragment.MyFragment;
import com.wellano.RubikCube.util.Config;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        StandIn.clearStore();
        // Lets requests that an earlier test left in flight deliver now, before this test's
        // assertions.
        StandIn.settle();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Relies on FragmentPagerAdapter's tag android:switcher:<pager id>:<position> to find the
     * fragment shown at the current item.
     */
    private static Fragment page(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pager.getCurrentItem());
    }

    @Test
    public void startShowsTabsThatChangePagesAndBackAsksFirst() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        BottomTabView tabs = activity.findViewById(R.id.bottomTabView);
        StandIn.settle();

        // Five tabs and five pages yet only four texts: one of the five tabs contributes no
        // visible, non-empty text, which StandIn.texts skips.
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("首页", "课堂", "商城", "我的"), StandIn.texts(tabs));
        assertTrue(page(activity) instanceof IndexFragment);

        // Tab 3 opens page 3, and the click must also mark that tab selected.
        tabs.getChildAt(3).performClick();
        assertTrue(page(activity) instanceof MallFragment);
        assertTrue(tabs.getChildAt(3).isSelected());

        // Changing the page directly must move the selection on the tabs too, the reverse
        // direction of the click above.
        pager.setCurrentItem(2);
        assertTrue(page(activity) instanceof EncyclopediaFragment);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(3).isSelected());
        // The tab bar's background follows the page: transparent on page 2, white on page 0.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) tabs.getBackground()).getColor());
        pager.setCurrentItem(0);
        assertEquals(Color.WHITE, ((ColorDrawable) tabs.getBackground()).getColor());

        // Back does not finish at once; it shows a confirmation whose negative button dismisses it
        // and keeps the activity running.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您确定退出应用吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Start also registers the device in the background and records it under device_added, so
        // this waits for that flag.
        StandIn.waitFor(() -> SPUtils.getInstance().getBoolean("device_added", false));
    }

    @Test
    public void tabsAndPagesFollowTheGameAndShoppingSwitches() {
        // Value 1 on both switches removes tabs, leaving three, so position 2 now opens
        // MyFragment.
        SPUtils.getInstance().put(Config.App_Game_Switch, "1");
        SPUtils.getInstance().put(Config.App_Shopping_Switch, "1");
        MainActivity activity = start();
        BottomTabView tabs = activity.findViewById(R.id.bottomTabView);
        assertEquals(Arrays.asList("首页", "课堂", "我的"), StandIn.texts(tabs));
        tabs.getChildAt(2).performClick();
        assertTrue(page(activity) instanceof MyFragment);

        // With only the shopping switch on, four tabs remain and position 2 is
        // EncyclopediaFragment; toFragment takes a page position and must land on the matching
        // fragment.
        SPUtils.getInstance().put(Config.App_Game_Switch, "0");
        activity = start();
        tabs = activity.findViewById(R.id.bottomTabView);
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        assertTrue(page(activity) instanceof EncyclopediaFragment);
        activity.toFragment(1);
        assertTrue(page(activity) instanceof ClassFragment);
        activity.toFragment(3);
        assertTrue(page(activity) instanceof MyFragment);
    }

    @Test
    public void startRefreshesTheLoginAndDropsATokenThePlatformRefuses() {
        // The token is stored before start, so MainActivity's refresh at start fetches the VIP
        // user behind it.
        String token = StandIn.signIn("t1-main");
        StandIn.server().setVip(token, true);
        start();
        StandIn.waitFor(ResponseUtils::isVipUser);
        assertEquals("t1-main", ResponseUtils.getUserName());
        assertEquals(token, ResponseUtils.getUserToken());

        // A token the server rejects must be dropped at the next start, leaving the user logged
        // out and not VIP.
        ResponseUtils.setUserToken("no-such-token");
        start();
        StandIn.waitFor(() -> !ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void interstitialIsAskedForOnlyWhenAdsAreOnAndTheUserIsNotVip() {
        // A thread-safe list, because the interceptor adds paths on OkHttp's threads while the
        // test reads them.
        List<String> paths = new CopyOnWriteArrayList<>();
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // Wraps the shared client with an interceptor that records each request path; the finally
        // restores the original client so later tests do not inherit it.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            paths.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build());
        try {
            MainActivity activity = start();
            StandIn.waitFor(() -> paths.contains("/api/ad/adsense"));
            StandIn.settle();
            // The ad answer must neither finish the activity nor start another screen.
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());

            // A VIP user must cause no ad request; paths is cleared first so only requests from
            // this start count.
            ResponseUtils.setUserType("1");
            paths.clear();
            start();
            StandIn.settle();
            // Absence cannot be awaited, so settle gives the request time to appear before
            // checking that it did not.
            assertFalse(paths.contains("/api/ad/adsense"));

            ResponseUtils.setUserType("0");
            // Ad switch 1 suppresses the request for a non-VIP user as well.
            SPUtils.getInstance().put(Config.App_Ad_Switch, "1");
            paths.clear();
            start();
            StandIn.settle();
            assertFalse(paths.contains("/api/ad/adsense"));
        } finally {
            OkHttpUtils.initClient(client);
        }
    }
}
