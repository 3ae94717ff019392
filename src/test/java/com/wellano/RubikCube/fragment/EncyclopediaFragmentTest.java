/*
 * Tests the game tab, where each play is spent on the platform before GameActivity opens, with
 * login and recharge as the fallbacks. gameTab selects the third bottom tab and returns the view
 * of the EncyclopediaFragment that reports a visible hint. started waits until an activity start
 * is queued and then takes it. leftOnPlatform asks the platform for the "cube" function quota
 * under a token and returns max minus used. The local "cube" and "funcId" values in SPUtils cache
 * the platform's count and function id.
 */
package com.wellano.RubikCube.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;
import com.wellano.RubikCube.activity.GameActivity;
import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.activity.RechargeActivity;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncyclopediaFragmentTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clear() {
        StandIn.clearStore();
    }

    private static View gameTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottomTabView)).getChildAt(2).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The fragment manager can hold more than one EncyclopediaFragment, and the visible
            // hint picks the one on screen.
            if (fragment instanceof EncyclopediaFragment && fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        // If no matching fragment is found, the test fails here instead of on a null view later.
        throw new AssertionError("game tab not shown");
    }

    private static String started(MainActivity main) {
        // peek leaves the intent queued, so the next line takes that same intent.
        StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static long leftOnPlatform(String token) {
        ReqUserFuction request = new ReqUserFuction();
        request.setAppId("RubikCube");
        request.setToken(token);
        request.setProductCode("cube");
        StandIn.Answer answer = new StandIn.Answer();
        RequestUserFuction.getUserFunction(request, answer);
        RespReqUserFuctionBean.FunctionData data = new Gson().fromJson(answer.await(), RespReqUserFuctionBean.class).getData();
        // Example: with a max of 1 and 1 used, this returns 0.
        return data.getMaxNum() - data.getUseNum();
    }

    @Test
    public void aPlayIsSpentOnThePlatformBeforeTheGameOpens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = gameTab(main);
        TextView number = tab.findViewById(R.id.number);
        // When logged out, the count stays hidden and a play opens the login screen with request
        // code 2457.
        assertEquals(View.GONE, number.getVisibility());
        tab.findViewById(R.id.game_play).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginBaseActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2457, login.getIntExtra("requestCode", 0));

        // The local token is emptied so the only way in is the login result below. That result
        // carries the token under "resultKey", and once the quota of 1 is read the count shows 1.
        String token = StandIn.signIn("gamer");
        ResponseUtils.setUserToken("");
        StandIn.server().giveQuota(token, 1);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("resultKey", token));
        StandIn.waitFor(() -> "剩余次数：1".equals(number.getText().toString()));
        assertEquals(View.VISIBLE, number.getVisibility());

        tab.findViewById(R.id.game_play).performClick();
        // The first play opens the game and brings the platform count from 1 to 0. The second
        // play, with nothing left, opens recharge.
        assertEquals(GameActivity.class.getName(), started(main));
        assertEquals(0, leftOnPlatform(token));

        tab.findViewById(R.id.game_play).performClick();
        assertEquals(RechargeActivity.class.getName(), started(main));
    }

    @Test
    public void aRefusedPlayRereadsTheQuotaAndStaysHere() {
        StandIn.signIn("staleCache");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for a funcId shows the app has read its quota. The local cache is then
        // overwritten with 3 plays and function id 999.
        StandIn.waitFor(() -> SPUtils.getInstance().getLong("funcId") > 0);
        StandIn.settle();
        SPUtils.getInstance().put("cube", 3L);
        SPUtils.getInstance().put("funcId", 999L);
        View tab = gameTab(main);
        TextView number = tab.findViewById(R.id.number);
        assertEquals("剩余次数：3", number.getText().toString());

        // The platform refuses the play for the stale function id. The tab then reads the quota
        // again, shows 0, stores 0 under "cube" and starts nothing.
        tab.findViewById(R.id.game_play).performClick();
        StandIn.waitFor(() -> "剩余次数：0".equals(number.getText().toString()));
        assertEquals(0, SPUtils.getInstance().getLong("cube"));
        StandIn.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
