/*
 * Tests the "my" tab: the header text and VIP badge for the logged-out, member and non-member
 * states, rows that open login, recharge, settings, feedback, the group link, customer service and
 * the FAQ, and rows hidden by the pay and FAQ switches. Tests sign in or set SPUtils values before
 * openMyTab, because the fragment reads them when shown. openMyTab builds MainActivity and keeps
 * MyFragment's view. tap clicks a view and returns the next started intent, or null when nothing
 * started. The last test checks that a network failure and a profile answer arriving after destroy
 * both leave the stored token alone.
 */
package com.wellano.RubikCube.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.activity.FeedBackActivity;
import com.wellano.RubikCube.activity.FrequentlyActivity;
import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.activity.SetActivity;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * The group-join link without its key. Tests add the expected key and compare whole URIs.
     */
    private static final String QQ_LINK = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"
            + "%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
    private MainActivity activity;
    private View my;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clear() {
        StandIn.clearStore();
        StandIn.settle();
    }

    private void openMyTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        my = StandIn.fragment(activity, MyFragment.class).getView();
    }

    private String text(int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        my.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loggedOutHeaderRowsAndContacts() {
        openMyTab();
        assertEquals("登录/注册", text(R.id.text_userName));
        assertEquals("请点击图像登录注册", text(R.id.tips));
        assertEquals(View.GONE, my.findViewById(R.id.vip_img).getVisibility());
        // The contact lines come from the platform after the tab opens, so the test waits for both
        // of them.
        StandIn.waitFor(() -> text(R.id.mine_qq).equals("QQ交流群：123456789")
                && text(R.id.mine_us).equals("客服邮箱：service@platform.example"));

        Intent login = tap(R.id.cl_login);
        assertEquals(LoginBaseActivity.class.getName(), className(login));
        assertEquals(2457, login.getIntExtra("requestCode", 0));
        // The login intent carries the request code and a "resultKey" extra that names the key the
        // result comes back under.
        assertEquals("resultKey", login.getStringExtra("resultKey"));
        assertEquals(RechargeActivity.class.getName(), className(tap(R.id.rl_vip)));
        assertEquals(SetActivity.class.getName(), className(tap(R.id.me_shizhe)));
        assertEquals(FeedBackActivity.class.getName(), className(tap(R.id.feedback)));
        // With no group key stored, the built-in key is appended to the link.
        assertEquals(Uri.parse(QQ_LINK + "jIpJeOd8X160KXJZaLxDjBGn509gEuAK"), tap(R.id.toUContact_us).getData());
        assertEquals(RechargeActivity.class.getName(), className(tap(R.id.customerService)));
        assertEquals(View.VISIBLE, my.findViewById(R.id.problem).getVisibility());
        Intent faq = tap(R.id.problem);
        assertEquals(FrequentlyActivity.class.getName(), className(faq));
        assertTrue(faq.getBooleanExtra("frequentlyBoole", false));
        // When logged out, the FAQ opens with the flag true and a URL built from the server's base
        // URL.
        assertEquals(StandIn.server().url() + "/pages/faq", faq.getStringExtra("url"));
    }

    @Test
    public void vipHeaderShowsTheEndDateAndServiceOpensTheLink() {
        StandIn.server().setVip(StandIn.signIn("vip-reader"), true);
        openMyTab();
        StandIn.waitFor(() -> text(R.id.text_userName).equals("vip-reader"));
        // 30L keeps the sum in long: 30 * 24 * 3600 * 1000 = 2,592,000,000, which is more than the
        // int maximum of 2,147,483,647 and would overflow. The date is the time now plus 30 days,
        // formatted as yyyy-MM-dd.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        assertEquals("会员有效期至：" + end, text(R.id.tips));
        assertEquals(View.VISIBLE, my.findViewById(R.id.vip_img).getVisibility());
        assertNotNull(((ImageView) my.findViewById(R.id.vip_img)).getDrawable());

        // A logged-in header tap starts nothing, and for a member customer service opens the
        // server's contact page with ACTION_VIEW.
        assertNull(tap(R.id.cl_login));
        Intent service = tap(R.id.customerService);
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        assertEquals(Uri.parse(StandIn.server().url() + "/pages/contact"), service.getData());
    }

    @Test
    public void nonVipSeesTheUpsellAndStoredLinksAreUsed() {
        StandIn.signIn("plain-reader");
        // A stored group key replaces the built-in one. Removing "frequently" makes the FAQ open
        // with the flag false and no URL.
        SPUtils.getInstance().put("app.qq.group.switch", "groupKey42");
        SPUtils.getInstance().remove("frequently");
        openMyTab();
        StandIn.waitFor(() -> text(R.id.text_userName).equals("plain-reader"));
        assertEquals("成为会员享受更多特权", text(R.id.tips));
        assertEquals(View.GONE, my.findViewById(R.id.vip_img).getVisibility());

        assertEquals(Uri.parse(QQ_LINK + "groupKey42"), tap(R.id.toUContact_us).getData());
        Intent faq = tap(R.id.problem);
        assertFalse(faq.getBooleanExtra("frequentlyBoole", true));
        assertNull(faq.getStringExtra("url"));
    }

    @Test
    public void payAndFaqSwitchedOffHideTheirRows() {
        StandIn.signIn("free-reader");
        // Setting "1" for both the pay and FAQ switches hides the tips, the VIP row, customer
        // service and the FAQ row.
        SPUtils.getInstance().put("app.pay.switch", "1");
        SPUtils.getInstance().put("app.frequently.switch", "1");
        openMyTab();
        StandIn.waitFor(() -> text(R.id.text_userName).equals("free-reader"));
        assertEquals(View.GONE, my.findViewById(R.id.tips).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.rl_vip).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.customerService).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.problem).getVisibility());
    }

    @Test
    public void networkErrorAndLateProfileKeepTheLogin() {
        String token = StandIn.signIn("late-reader");
        // The tab opens and settles while the platform cannot be reached, and the failed profile
        // request must not clear the token.
        StandIn.platformDown(() -> {
            openMyTab();
            StandIn.settle();
        });
        assertEquals(token, ResponseUtils.getUserToken());

        // Holding the server's lock keeps the profile unanswered while the activity is paused,
        // stopped and destroyed. After release, settle lets the late answer land on the destroyed
        // screen, and the token must still be kept.
        synchronized (StandIn.server()) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        StandIn.settle();
        assertEquals(token, ResponseUtils.getUserToken());
    }
}
