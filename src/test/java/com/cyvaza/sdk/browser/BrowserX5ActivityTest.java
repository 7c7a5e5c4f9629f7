package com.cyvaza.sdk.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.libs.framework.javascript.ConversationGame;
import com.cyvaza.sdk.browser.jsbridge.PayBridge;
import com.cyvaza.sdk.browser.ui.activity.BrowserX5Activity;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syvelio.mage.token.TokenManager;

/** The browser page as BrowserRouter opens it: the URL (on this machine) with the user's token, and its JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class BrowserX5ActivityTest {

    private static final String URL = "http://w.appsite.example/files/help.html";
    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = BACKEND.start(0);
        System.setProperty("mage.http.host", host);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private WebView open() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Application app = RuntimeEnvironment.getApplication();
        BrowserRouter.getInstance().setUrl(URL).start(app);
        BrowserX5Activity page = Robolectric.buildActivity(BrowserX5Activity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page.findViewById(R.id.browser_web_view);
    }

    @Test
    public void loadsTheUrlAndTheAppsBridgeActsOnThePage() {
        WebView web = open();
        assertEquals(host + "/files/help.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("token-100001", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        ((ConversationGame) shadowOf(web).getJavascriptInterface("conversation_game")).forceDirectionL();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ((android.app.Activity) web.getContext()).getRequestedOrientation());
    }

    @Test
    public void payingFromThePageAnswersUnpaid() {
        WebView web = open();
        ((PayBridge) shadowOf(web).getJavascriptInterface("LivePay")).pay("{\"order_id\":\"o1\",\"callback\":\"onPay\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPay(-1,\"支付客户端不可用\")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theBannersBackGoesBackAPageThenCloses() {
        WebView web = open();
        android.app.Activity page = (android.app.Activity) web.getContext();
        shadowOf(web).pushEntryToHistory(host + "/files/help.html");
        shadowOf(web).pushEntryToHistory(host + "/files/second.html");
        page.findViewById(R.id.browser_banner_btn_left1).performClick();
        assertEquals(host + "/files/help.html", web.getUrl());
        assertEquals(false, page.isFinishing());
        page.findViewById(R.id.browser_banner_btn_left1).performClick();
        assertEquals(true, page.isFinishing());
    }
}
