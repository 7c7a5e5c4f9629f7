package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyvaza.re.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Part re's shop web pages: the date shop and the restaurant load their address with the client's header; a payment answers unpaid to the page. */
@RunWith(RobolectricTestRunner.class)
public class ShopWebPagesTest {

    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theDateShopLoadsItsAddressAndAWeChatPaymentComesBackUnpaid() throws Exception {
        ActivityController<QDateWebActivity> c = Robolectric.buildActivity(QDateWebActivity.class,
                new Intent().putExtra("params_url", "http://127.0.0.1/shop/date")).setup();
        controller = c;
        ShadowWebView web = Shadows.shadowOf((WebView) c.get().findViewById(R.id.browse_content_wv));
        assertEquals("http://127.0.0.1/shop/date", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().get("jy-p").contains("client_id="));
        QDateWebActivity$Wxpay wxpay = (QDateWebActivity$Wxpay) web.getJavascriptInterface("wxpay");
        Thread js = new Thread(() -> wxpay.onClick_Wxpay("order-7", "http://127.0.0.1/shop/paid?order=7"));
        js.start();
        js.join();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/shop/paid?order=7&result=0", web.getLastLoadedUrl());
    }

    @Test
    public void theRestaurantLoadsAsTheJyWebViewAndItsGameCloses() {
        ActivityController<QRestrantWebActivity> c = Robolectric.buildActivity(QRestrantWebActivity.class,
                new Intent().putExtra("params_url", "http://127.0.0.1/restaurant/3")).setup();
        controller = c;
        ShadowWebView web = Shadows.shadowOf((WebView) c.get().findViewById(R.id.browse_content_wv));
        assertEquals("http://127.0.0.1/restaurant/3", web.getLastLoadedUrl());
        assertEquals("JYWEBVIEW", web.getLastAdditionalHttpHeaders().get("BROWSER-TYPE"));
        ((QRestrantWebActivity$ConversationGame) web.getJavascriptInterface("conversation_game")).goBack();
        assertTrue(c.get().isFinishing());
        controller = null;
        c.pause().stop().destroy();
    }
}
