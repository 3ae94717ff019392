/*
 * Exercises the settings screen: version and filing text, cache clearing with a delayed toast,
 * navigation rows, log-off and log-out confirmed through dialogs, and the recommendation switch
 * kept in SPUtils. Sign-in state is set with StandIn.signIn or ResponseUtils.setUserToken before
 * open, because the screen reads it when it is created. confirm presses the positive button of the
 * newest dialog. userInfoCode asks the platform directly about a token, so a test can check the
 * server side after a UI action.
 */
package com.wellano.RubikCube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.config.InitAdConfig;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.request.RequestGetUserInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clear() {
        StandIn.clearStore();
        // Settling after the store is cleared lets requests still in flight from the previous test
        // finish before this one begins.
        StandIn.settle();
    }

    private static SetActivity open() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private static String text(SetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * confirm needs a dialog to be showing; otherwise getLatestDialog gives null and the cast call
     * throws. Idling afterwards runs the work the click handler posts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The stand-in's answer code for user info under this token. */
    private static String userInfoCode(String token) {
        // The request is built the way the app builds it: app id plus token. Answer is passed as
        // the callback and await returns the response body, which Gson parses for its code. The
        // tests expect "401" once an account is logged off and "0" once it is only logged out.
        ReqUser user = new ReqUser();
        user.setAppId("RubikCube");
        user.setToken(token);
        StandIn.Answer answer = new StandIn.Answer();
        RequestGetUserInfo.getUserInfo(user, answer);
        return new Gson().fromJson(answer.await(), RespCommon.class).getCode();
    }

    @Test
    public void showsVersionAndFilingAndOpensItsPages() {
        StandIn.signIn("settings-reader");
        SetActivity activity = open();
        assertEquals("1.1.8", text(activity, R.id.version_txt));
        assertEquals("示例ICP备00000000号", text(activity, R.id.Unregistered));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_out_container).getVisibility());

        File cached = new File(activity.getCacheDir(), "image_manager_disk_cache/cover.0");
        // mkdirs returns false when the folder already exists, so this assertion expects a cache
        // directory that does not have it yet.
        assertTrue(cached.getParentFile().mkdirs() && FileIOUtils.writeFileFromString(cached, "cover"));
        activity.findViewById(R.id.clear_cache_container).performClick();
        // The file is gone as soon as the click returns, but the toast comes later: there is none
        // at 1900 ms and there is one by 2100 ms.
        assertFalse(cached.exists());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.comment_container).performClick();
        // Privacy and protocol both open CommentActivity. They differ only in the "keyword" extra,
        // which names the setting key that holds their URL.
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_zc).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("app.privacy.url", privacy.getStringExtra("keyword"));
        activity.findViewById(R.id.ll_xy).performClick();
        assertEquals("app.protocol.url", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void logOffDropsTheAccountOnThePlatformAndHere() {
        String token = StandIn.signIn("leaving-reader");
        SetActivity activity = open();
        activity.findViewById(R.id.remove_container).performClick();
        confirm();
        // Settling lets the log-off call and its callback finish. Then the local login is cleared,
        // both account rows hide, and the platform rejects the old token with "401".
        StandIn.settle();
        assertFalse(ResponseUtils.isLogin());
        assertEquals(View.GONE, activity.findViewById(R.id.remove_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_out_container).getVisibility());
        assertEquals("401", userInfoCode(token));
    }

    @Test
    public void refusedLogOffKeepsTheAccountHere() {
        // The platform refuses a token it never issued, so after confirming, the local login and
        // the log-off row must stay.
        ResponseUtils.setUserToken("token-the-platform-never-issued");
        SetActivity activity = open();
        activity.findViewById(R.id.remove_container).performClick();
        confirm();
        StandIn.settle();
        assertTrue(ResponseUtils.isLogin());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_container).getVisibility());
    }

    @Test
    public void logOutClearsTheTokenAndCloses() {
        String token = StandIn.signIn("resting-reader");
        SetActivity activity = open();
        activity.findViewById(R.id.login_out_container).performClick();
        // Nothing happens until the dialog is confirmed. Only then is the token cleared and the
        // activity finishing.
        assertFalse(activity.isFinishing());
        confirm();
        assertFalse(ResponseUtils.isLogin());
        assertTrue(activity.isFinishing());
        // The platform still accepts the token with "0", so logging out clears only the local
        // state.
        assertEquals("0", userInfoCode(token));
    }

    @Test
    public void loggedOutWithoutFilingAndTheRecommendationSwitch() {
        // Removing the filing key makes the screen show the unfiled text, and with no login both
        // account rows stay hidden.
        SPUtils.getInstance().remove("app.filing.switch");
        SetActivity activity = open();
        assertEquals("未备案", text(activity, R.id.Unregistered));
        assertEquals(View.GONE, activity.findViewById(R.id.remove_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_out_container).getVisibility());

        SwitchCompat switcher = activity.findViewById(R.id.switcher);
        // The switch starts checked. A click stores "1" and turns off the InitAdConfig flag, so a
        // stored "1" means off. A newly opened activity reads the stored value and shows the
        // switch unchecked. A second click stores "0" and turns the flag back on.
        assertTrue(switcher.isChecked());
        switcher.performClick();
        assertEquals("1", SPUtils.getInstance().getString("app.recommend.switch"));
        assertFalse(InitAdConfig.isOpenRecommendFlag());
        assertFalse(open().<SwitchCompat>findViewById(R.id.switcher).isChecked());
        switcher.performClick();
        assertEquals("0", SPUtils.getInstance().getString("app.recommend.switch"));
        assertTrue(InitAdConfig.isOpenRecommendFlag());
    }
}
