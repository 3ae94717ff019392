/*
 * Robolectric tests of the upsell dialog that PayDialog shows over a ClassDetailActivity for the
 * "comment" product. Each test builds the activity fresh with a source id and title and opens the
 * dialog through showUpsell. The tests then check, in turn, the dialog's texts and close callback,
 * the sign-in request made for a guest, and a signed-in user's failed order. During that failed
 * order no MessageEvent may be posted and no activity started.
 */
package com.wellano.RubikCube.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.activity.ClassDetailActivity;
import com.wellano.RubikCube.bean.MessageEvent;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    private ClassDetailActivity activity;
    /**
     * Counts calls of the callback handed to PayDialog; JUnit builds a new instance for every
     * test, so it starts at 0 each time.
     */
    private int errors;

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void setUp() {
        StandIn.clearStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("sourceId", "33234").putExtra("sourceTitle", "三阶魔方入门：层先法");
        activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
    }

    private Dialog showUpsell() {
        new PayDialog(activity, activity, "comment", () -> errors++).setOnTrialDialog();
        // Polls rather than checking once, because the dialog may only show after setOnTrialDialog
        // has returned.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCommentProductAndCloseReportsError() {
        Dialog dialog = showUpsell();
        assertEquals("1个月\n仅需9元", text(dialog, R.id.dialog_pay_title));
        assertEquals("试看结束，开通会员观看全部课程", text(dialog, R.id.dialog_pay_desc));
        assertEquals("限时特惠", text(dialog, R.id.dialog_pay_remark));

        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing must both hide the dialog and call the callback exactly once.
        assertEquals(1, errors);
    }

    @Test
    public void openVipAsksAGuestToSignIn() {
        showUpsell().findViewById(R.id.dialog_pay_open).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen has to be started for a result with this request code, so its answer
        // comes back to this activity.
        assertEquals(2457, login.requestCode);
    }

    public static class PaySuccess {
        final List<String> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void openVipOrdersWithAlipayAndTheUnpaidOrderFails() {
        StandIn.signIn("upsell-buyer");
        PaySuccess events = new PaySuccess();
        EventBus.getDefault().register(events);
        try {
            showUpsell().findViewById(R.id.dialog_pay_open).performClick();
            StandIn.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            // Settles after the toast so that a late event or activity start is still caught by
            // the checks below.
            StandIn.settle();
            assertTrue(events.codes.isEmpty());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
