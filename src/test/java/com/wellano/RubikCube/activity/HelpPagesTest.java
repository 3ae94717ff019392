/*
 * Checks three help screens that only display content. The FAQ screen either loads the page
 * address passed in the intent or shows its built-in text, depending on a boolean extra. The
 * comment screen gets a config keyword, asks the StandIn server for that key's address and loads
 * it, or shows a toast when the key is unknown. The auto-renewal screen shows fixed terms and
 * loads nothing. What the web view loads is read through Robolectric's WebView shadow.
 */
package com.wellano.RubikCube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Before
    public void clear() {
        StandIn.clearStore();
    }

    /**
     * Builds an explicit intent for the given screen on the test application, so extras can be
     * chained onto it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void faqShowsTheGivenAddressOrTheBuiltInText() {
        // With frequentlyBoole true, the screen shows the web view, hides the text view and loads
        // the url extra as is.
        FrequentlyActivity web = Robolectric.buildActivity(FrequentlyActivity.class, intent(FrequentlyActivity.class)
                .putExtra("frequentlyBoole", true).putExtra("url", "https://help.platform.example/faq")).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.faq_txt).getVisibility());
        assertEquals("https://help.platform.example/faq", shadowOf(webView).getLastLoadedUrl());

        // With frequentlyBoole false, the web view is hidden, the built-in text is shown, and the
        // shadow's last loaded url stays null because no page is requested.
        FrequentlyActivity builtIn = Robolectric.buildActivity(FrequentlyActivity.class, intent(FrequentlyActivity.class)
                .putExtra("frequentlyBoole", false).putExtra("title", "常见问题")).setup().get();
        assertEquals(View.GONE, builtIn.findViewById(R.id.web_view).getVisibility());
        assertTrue(((TextView) builtIn.findViewById(R.id.faq_txt)).getText().toString().startsWith("1. 如何观看课程？"));
        assertNull(shadowOf((WebView) builtIn.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void commentLoadsThePageTheConfigNames() {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent(CommentActivity.class)
                .putExtra("title", "隐私政策").putExtra("keyword", "app.privacy.url")).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // The config lookup runs in the background, so this polls until the web view has loaded
        // something before checking the address.
        StandIn.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // The keyword resolves to a path on the StandIn server, so the expected address is the
        // server's url plus that path.
        assertEquals(StandIn.server().url() + "/pages/privacy", shadowOf(webView).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

        CommentActivity unknown = Robolectric.buildActivity(CommentActivity.class, intent(CommentActivity.class)
                .putExtra("keyword", "app.no.such.page")).setup().get();
        // An unknown keyword yields the toast 暂无内容 instead of a page, and the web view never loads
        // a url.
        StandIn.waitFor(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf((WebView) unknown.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void autoRenewalShowsItsBuiltInTerms() {
        AutoActivity activity = Robolectric.buildActivity(AutoActivity.class).setup().get();
        // Collects the text of every view under the window, so the check does not depend on which
        // view holds the terms.
        List<String> texts = StandIn.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("自动续费协议"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("1. 开通连续包月会员后")));
    }
}
