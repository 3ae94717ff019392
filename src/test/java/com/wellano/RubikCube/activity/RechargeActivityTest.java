/*
 * Checks the recharge screen: product choice, the agreement and login checks before paying, the
 * recent buyers ticker and the agreement links. Each test opens the screen and waits for the three
 * products that the StandIn server supplies; choosing a product changes which payment button and
 * which agreement views show. Paying first needs the agreement box ticked, then a login; with both
 * in place, the first product ends in a failure dialog and the second product starts the web
 * payment screen. The ticker is a ViewFlipper whose pages each hold three order lines, and
 * updateData is called by reflection to feed it orders directly.
 */
package com.wellano.RubikCube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clear() {
        StandIn.clearStore();
    }

    private static RechargeActivity open() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.rechage_rec_view);
        // Products load in the background; the screen counts as ready only once all three are in
        // the adapter.
        StandIn.waitFor(() -> products.getAdapter().getItemCount() == 3);
        return activity;
    }

    private static void choose(RechargeActivity activity, int position) {
        RecyclerView products = activity.findViewById(R.id.rechage_rec_view);
        // Measures and lays out the list at 1080 wide and up to 600 high so its rows get view
        // holders; without a layout pass findViewHolderForAdapterPosition returns null and the
        // click would throw.
        products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        products.layout(0, 0, 1080, products.getMeasuredHeight());
        products.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rechage_item_container).performClick();
    }

    private static void pay(RechargeActivity activity, boolean agreed) {
        ((CheckBox) activity.findViewById(R.id.box)).setChecked(agreed);
        activity.findViewById(R.id.pay_confirm_btn).performClick();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static List<String> page(ViewFlipper flipper, int index) {
        List<String> lines = new ArrayList<>();
        ViewGroup page = (ViewGroup) flipper.getChildAt(index);
        // Assumes every child of the page holds an item_content text view, one per order line.
        for (int i = 0; i < page.getChildCount(); i++) {
            lines.add(((TextView) page.getChildAt(i).findViewById(R.id.item_content)).getText().toString());
        }
        return lines;
    }

    @Test
    public void vipBuysWithAlipayThenWeChat() {
        // setVip marks this token's user as a member, so the screen shows the expiry text instead
        // of the plain user state.
        String token = StandIn.signIn("vipBuyer");
        StandIn.server().setVip(token, true);
        RechargeActivity activity = open();
        TextView vipText = activity.findViewById(R.id.rechage_vip_desc);
        StandIn.waitFor(() -> "你的会员还有30天到期".equals(vipText.getText().toString()));
        assertEquals("vipBuyer", ((TextView) activity.findViewById(R.id.rechage_user_name)).getText().toString());

        // The default product, position 0, shows the auto-renewal link and renewal text and hides
        // WeChat Pay and the service agreement.
        assertEquals(View.GONE, shown(activity, R.id.rechage_wxpay_btn));
        assertEquals(View.VISIBLE, shown(activity, R.id.to_auto));
        assertEquals(View.GONE, shown(activity, R.id.tvService));
        assertTrue(((TextView) activity.findViewById(R.id.renewalDescription)).getText().toString().startsWith("体验结束后15.0元/月"));
        pay(activity, true);
        // The payment for this product ends in a dialog whose message reads 支付失败, and the test
        // dismisses it before choosing another product.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("支付失败", ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        popup.dismiss();

        choose(activity, 1);
        // Product 1 reverses those views: WeChat Pay and the service agreement show, while the
        // renewal link and text hide.
        assertEquals(View.VISIBLE, shown(activity, R.id.rechage_wxpay_btn));
        assertEquals(View.GONE, shown(activity, R.id.to_auto));
        assertEquals(View.VISIBLE, shown(activity, R.id.tvService));
        assertEquals(View.GONE, shown(activity, R.id.renewalDescription));
        pay(activity, true);
        // The order is created in the background, so this waits for the started activity and then
        // checks the request code 2184 and the payment page address.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayWebBaseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2184, started.requestCode);
        // The payment page address is the server's /pay/h5 path with the same outTradeNo that the
        // intent carries as an extra.
        assertEquals(StandIn.server().url() + "/pay/h5?outTradeNo=" + started.intent.getStringExtra("outTradeNo"),
                started.intent.getStringExtra("url"));
    }

    @Test
    public void payNeedsTheAgreementThenALogin() {
        RechargeActivity activity = open();
        assertEquals("请登录账号", ((TextView) activity.findViewById(R.id.rechage_user_name)).getText().toString());
        // With the box unticked, only a toast is shown: no activity starts and no dialog opens,
        // even after background work has settled.
        pay(activity, false);
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        // Ticked but not logged in, the pay click starts the login screen for result with request
        // code 2457 instead of paying.
        pay(activity, true);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2457, login.requestCode);

        String token = StandIn.signIn("newBuyer");
        // Resets the stored token so that the next assertion can pass only if the result handler
        // stores the token it gets back.
        ResponseUtils.setUserToken("");
        // Sends the login result with the token under resultKey; the screen saves it and reloads
        // the user name from the server.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("resultKey", token));
        assertEquals(token, ResponseUtils.getUserToken());
        TextView name = activity.findViewById(R.id.rechage_user_name);
        StandIn.waitFor(() -> "newBuyer".equals(name.getText().toString()));
    }

    @Test
    public void recentBuyersShowThreeAPageWithMaskedNames() {
        RechargeActivity activity = open();
        ViewFlipper flipper = activity.findViewById(R.id.flipper);
        // The flipper is filled in the background, and the test waits until it holds five pages.
        StandIn.waitFor(() -> flipper.getChildCount() == 5);
        assertEquals(View.VISIBLE, flipper.getVisibility());
        // Longer names keep their first character and last two characters with five stars in
        // between, as in c*****24; each line reads name, time, then the product bought.
        assertEquals(List.of("盲*****习生   2小时前   购买年度会员", "魔*****王子   3分钟前   购买年度会员",
                "c*****24   12分钟前   购买连续包月"), page(flipper, 4));

        List<SuccOrderBean> one = new Gson().fromJson("[{\"userName\":\"ab\",\"times\":\"刚刚\",\"name\":\"季度会员\"}]",
                new TypeToken<List<SuccOrderBean>>() { }.getType());
        // Calls the private updateData with a single order, which adds a sixth page instead of
        // rebuilding the five.
        ReflectionHelpers.callInstanceMethod(activity, "updateData", ClassParameter.from(List.class, one));
        assertEquals(6, flipper.getChildCount());
        // With fewer than three orders, the one order fills all three lines of the new page, and
        // the two-character name ab is left unmasked.
        assertEquals(List.of("ab   刚刚   购买季度会员", "ab   刚刚   购买季度会员", "ab   刚刚   购买季度会员"), page(flipper, 5));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        RechargeActivity activity = open();
        // Both agreement links open CommentActivity and differ only in the keyword extra that
        // picks the page to load.
        activity.findViewById(R.id.ll_zc).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("app.privacy.url", privacy.getStringExtra("keyword"));
        activity.findViewById(R.id.ll_xy).performClick();
        assertEquals("app.protocol.url", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));

        // Lets the product load finish so the auto-renewal link is set up before it is clicked.
        StandIn.settle();
        activity.findViewById(R.id.to_auto).performClick();
        assertEquals(AutoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The service agreement link shows only for some products, so product 2 is chosen first;
        // the link opens the FAQ screen with the title 会员服务协议.
        choose(activity, 2);
        activity.findViewById(R.id.tvService).performClick();
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrequentlyActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("会员服务协议", service.getStringExtra("title"));
    }
}
