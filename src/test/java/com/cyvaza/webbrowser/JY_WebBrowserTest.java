package com.cyvaza.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syvelio.mage.jump.JumpRoutes;

/** The web page as the route JY_WebBrowser opens it: an encoded url is decoded, the title shown; its pay bridge answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class JY_WebBrowserTest {

    private WebView web;

    // shown, or created only (a resume asks the page to refresh itself: javascript:RefreshLove())
    private JY_WebBrowser open(String url, boolean shown) {
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "JY_WebBrowser")
                .putExtra("url", url).putExtra("title", "我的钱包");
        org.robolectric.android.controller.ActivityController<JY_WebBrowser> controller = Robolectric.buildActivity(JY_WebBrowser.class, intent);
        JY_WebBrowser page = (shown ? controller.setup() : controller.create()).get();
        shadowOf(Looper.getMainLooper()).idle();
        web = page.findViewById(R.id.web_view);
        return page;
    }

    @Test
    public void loadsTheDecodedUrlUnderItsTitle() {
        JY_WebBrowser page = open("http%3a%2f%2fw.appsite.example%2ffiles%2fwallet.html", false);
        assertEquals("http://w.appsite.example/files/wallet.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("我的钱包", ((TextView) page.findViewById(R.id.banner_title)).getText().toString());
    }

    @Test
    public void payBridgeAnswersThePageUnpaid() {
        open("http://w.appsite.example/files/help.html", true);
        ((JY_JS_Pay.JYPay) shadowOf(web).getJavascriptInterface("JYPay")).pay("{\"order_id\":\"o1\",\"callback\":\"onPaid\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onPaid(-1)", shadowOf(web).getLastLoadedUrl());
    }
}
