package com.wellano.RubikCube;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import standin.StandInServer;

/**
 * Test helpers: one stand-in server for the run, with the app's address settings pointed at it, and
 * waiting for the app's asynchronous answers, which arrive on the main looper.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("rubikcube.platform.url", server.url());
            System.setProperty("rubikcube.shop.url", server.url());
        }
        return server;
    }

    /** Clears what an earlier test stored (SPUtils keeps its instances across tests). */
    public static void clearStore() {
        SPUtils.getInstance().clear();
    }

    /** Signs in at the platform as the login screen does, stores the token as the app does, and returns it. */
    public static String signIn(String account) {
        String[] token = new String[1];
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId("RubikCube");
        bean.setLoginAccount(account);
        RequestLogin.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                token[0] = "";
            }

            @Override
            public void onResponse(String response, int id) {
                token[0] = new Gson().fromJson(response, RespLoginBean.class).getData();
            }
        });
        waitFor(() -> token[0] != null);
        ResponseUtils.setUserToken(token[0]);
        return token[0];
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests answer and their callbacks run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The texts of the TextViews under root that show on screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
