/*
 * Checks how login state is gained, kept and lost, and every path ends in values stored through
 * SPUtils. The first test follows the whole sign-in round trip: authLogin starts
 * LoginBaseActivity, and the login screen's result comes back into MainActivity. Other tests cover
 * screens that accept a login result directly, and a refresh that drops a token the server does
 * not know. The rest cover ResponseUtils' own rules for success codes, VIP state, expiry and
 * third-party profiles. The server is started once per class so its address is set before any
 * activity starts, and the store is cleared before every test.
 */
package com.wellano.RubikCube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellano.RubikCube.activity.ClassDetailActivity;
import com.wellano.RubikCube.activity.MainActivity;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.wellano.RubikCube.fragment.MyFragment;
import com.wellano.RubikCube.util.DateUtils;
import com.wellano.RubikCube.util.LoginUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clear() {
        // Tokens, user type and expiry all live in the store, so without this an earlier test's
        // login would leak into the next.
        StandIn.clearStore();
    }

    /**
     * Depth-first, pre-order search that can return root itself; null when nothing matches, so
     * "first" means first in layout tree order.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Carries the token under resultKey, the same extra the login screen puts in its result.
     */
    private static Intent token(String token) {
        return new Intent().putExtra("resultKey", token);
    }

    @Test
    public void signInStoresTheTokenAndFetchesTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new LoginUtils(main).authLogin();
        // authLogin does not sign in itself; it starts LoginBaseActivity for a result with request
        // code 2457, the code the other screens' onActivityResult calls below reuse.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2457, started.requestCode);

        // Built from the very Intent main started, so the login screen sees the same extras.
        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, started.intent).setup().get();
        View root = login.getWindow().getDecorView();
        first(root, EditText.class).setText("firstSignIn");
        first(root, Button.class).performClick();
        // Submitting signs in at the server asynchronously; the screen finishes only once the
        // answer has arrived and the token is in its result.
        StandIn.waitFor(login::isFinishing);
        Intent result = shadowOf(login).getResultIntent();
        String token = result.getStringExtra("resultKey");

        // Delivers the result to main as the system would; the token is stored at once, but the
        // user name comes from a later background fetch, which is why only the name is awaited.
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), result);
        assertEquals(token, ResponseUtils.getUserToken());
        StandIn.waitFor(() -> "firstSignIn".equals(ResponseUtils.getUserName()));
        assertFalse(ResponseUtils.isVipUser());

        // Making the user VIP on the server changes nothing locally until updateLogin fetches the
        // user again; the expiry it then stores works out to 30 days.
        StandIn.server().setVip(token, true);
        ResponseUtils.updateLogin();
        StandIn.waitFor(ResponseUtils::isVipUser);
        assertEquals("30", ResponseUtils.getExpiresDateDays());
    }

    @Test
    public void otherScreensStoreTheLoginResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MyFragment is looked up among main's fragments and handed the result directly, with no
        // login screen involved.
        StandIn.fragment(main, MyFragment.class).onActivityResult(2457, Activity.RESULT_OK, token("fromMy"));
        assertEquals("fromMy", ResponseUtils.getUserToken());

        String token = StandIn.signIn("detailReader");
        // signIn has already stored this token, so it is blanked to prove that the detail screen's
        // result is what stores it again.
        ResponseUtils.setUserToken("");
        Intent course = new Intent().putExtra("sourceId", "33234").putExtra("sourceTitle", "三阶入门");
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, course).setup().get();
        detail.onActivityResult(2457, Activity.RESULT_OK, token(token));
        assertEquals(token, ResponseUtils.getUserToken());
        StandIn.waitFor(() -> "detailReader".equals(ResponseUtils.getUserName()));
    }

    @Test
    public void unknownTokenLogsOut() {
        // Type 1 counts as VIP; a refresh with a token the server rejects must reset both, leaving
        // an empty token and user_type 0.
        ResponseUtils.setUserToken("expired");
        ResponseUtils.setUserType("1");
        ResponseUtils.updateLogin();
        StandIn.waitFor(() -> !ResponseUtils.isLogin());
        assertEquals("", ResponseUtils.getUserToken());
        assertEquals("0", SPUtils.getInstance().getString("user_type"));
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void successMeansCodeZeroOnly() {
        // Only a JSON body whose code is the string 0 counts; another code, a missing code, a
        // non-JSON page, empty and null all give false instead of throwing.
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\",\"msg\":\"\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"401\",\"msg\":\"登录已失效\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"msg\":\"\"}"));
        assertFalse(ResponseUtils.isSuccess("<html>502 Bad Gateway</html>"));
        assertFalse(ResponseUtils.isSuccess(""));
        assertFalse(ResponseUtils.isSuccess(null));
    }

    @Test
    public void loginVipAndExpiryReadTheStore() {
        assertFalse(ResponseUtils.isLogin());
        ResponseUtils.setUserToken("t");
        assertTrue(ResponseUtils.isLogin());

        // Only type 1 is VIP: no type and type 2 both give false.
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setUserType("2");
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setUserType("1");
        assertTrue(ResponseUtils.isVipUser());

        // With no expiry stored, the date reads empty and the day count reads 0.
        assertEquals("", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
        assertEquals("0", ResponseUtils.getExpiresDateDays());
        ResponseUtils.setExpiresDate("2030-05-06 07:08:09");
        assertEquals("2030-05-06", ResponseUtils.getExpiresDate("yyyy-MM-dd"));
        // 10 × 24 × 3600 × 1000 ms is ten days ahead; the value is stored at whole-second
        // precision, yet the count must still read 10.
        Date inTenDays = new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000);
        ResponseUtils.setExpiresDate(DateUtils.dataToString(inTenDays, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("10", ResponseUtils.getExpiresDateDays());
        // A value that is not a date gives 0 days rather than an error.
        ResponseUtils.setExpiresDate("next month");
        assertEquals("0", ResponseUtils.getExpiresDateDays());
    }

    /**
     * Serialises the bean with Gson so the test can read fields by their JSON names; the account
     * type 3 passed in must come back unchanged.
     */
    private static JsonObject profile(Map<String, String> info) {
        return new Gson().toJsonTree(ResponseUtils.toLoginBean(info, "3")).getAsJsonObject();
    }

    @Test
    public void thirdPartyProfileMapsGender() {
        Map<String, String> info = new HashMap<>();
        info.put("uid", "qq-42");
        info.put("iconurl", "https://img.example/a.png");
        info.put("screen_name", "小魔");
        // One gender value maps sex to 0, another to 1, and any other value or a missing key to 2,
        // as the checks below trace.
        info.put("gender", "男");
        JsonObject bean = profile(info);
        assertEquals("0", bean.get("sex").getAsString());
        assertEquals("qq-42", bean.get("loginAccount").getAsString());
        assertEquals("小魔", bean.get("nickName").getAsString());
        assertEquals("https://img.example/a.png", bean.get("avatar").getAsString());
        assertEquals("3", bean.get("accountType").getAsString());

        info.put("gender", "女");
        assertEquals("1", profile(info).get("sex").getAsString());
        info.put("gender", "保密");
        assertEquals("2", profile(info).get("sex").getAsString());
        info.remove("gender");
        assertEquals("2", profile(info).get("sex").getAsString());
    }
}
