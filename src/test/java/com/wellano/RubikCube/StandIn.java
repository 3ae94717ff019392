/*
 * Holds static helpers that every test class shares for the whole run. server() starts the server
 * lazily and writes its URL into the system properties the app reads for its platform and shop
 * addresses. Tests therefore call it before any activity reads those properties. signIn goes
 * through the app's own login request. waitFor, settle and Answer.await all poll by pumping the
 * Robolectric main looper, where OkHttp callbacks are delivered.
 */
package com.wellano.RubikCube;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.RubikCube.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import java.io.IOException;
import java.net.ServerSocket;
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
    /**
     * Created on the first server() call and kept for the rest of the run; this class never stops
     * it.
     */
    private static StandInServer server;

    private StandIn() {
    }

    /**
     * Synchronized so two callers cannot start two servers; port 0 lets the system choose a free
     * port, and both addresses point at the same server.
     */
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
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId("RubikCube");
        bean.setLoginAccount(account);
        Answer answer = new Answer();
        RequestLogin.login(bean, answer);
        // await pumps the looper until the callback has filled the body; the data field of the
        // parsed login answer is the token.
        String token = new Gson().fromJson(answer.await(), RespLoginBean.class).getData();
        ResponseUtils.setUserToken(token);
        return token;
    }

    /** A platform call's answer: the body, or "error: " and the failure; await() waits for it. */
    public static class Answer extends StringCallback {
        /**
         * Stays null until either callback runs, so a call that never answers makes await time out
         * after 15 seconds.
         */
        String body;

        @Override
        public void onError(Call call, Exception e, int id) {
            // Failures fill body too, so await returns instead of waiting out the timeout.
            body = "error: " + e;
        }

        @Override
        public void onResponse(String response, int id) {
            body = response;
        }

        public String await() {
            waitFor(() -> body != null);
            return body;
        }
    }

    /** Runs body with the platform address pointed at a port nothing listens on, then points it back. */
    public static void platformDown(Runnable body) {
        String platform = System.getProperty("rubikcube.platform.url");
        int closedPort;
        // Opening and at once closing a socket on port 0 yields a port that is free at that
        // moment, so requests sent to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("rubikcube.platform.url", "http://127.0.0.1:" + closedPort);
        try {
            body.run();
        } finally {
            System.setProperty("rubikcube.platform.url", platform);
        }
    }

    /** The first fragment of this type the activity holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Throws instead of returning null, so a missing fragment fails with its type name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Polls every 20 ms for up to 15 seconds; each pass idles the main looper before checking, so
     * a condition made true by a callback is seen on the pass that delivers it.
     */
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
        // A fixed 600 ms of looper pumping, not a condition; used where a test must show that
        // something did not happen.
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
        // A view that is not visible, or lies entirely outside the window, is skipped together
        // with all its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            // Trimmed, and dropped if empty, so whitespace-only labels do not appear in the list.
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
