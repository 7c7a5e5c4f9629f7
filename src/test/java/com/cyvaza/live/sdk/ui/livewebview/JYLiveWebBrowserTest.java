package com.cyvaza.live.sdk.ui.livewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.testing.PageTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import syvelio.mage.jump.JumpRoutes;

/**
 * The live web page (jump name LSDK_WebBrowser): the address goes through the live server's proxy
 * with the user's live token, the headers carry the user and token, and the help page's feedback
 * text opens the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class JYLiveWebBrowserTest {

    private static final String HELP = "http://w.live-site.example/w/hylive/common/help.jsp?id=3";

    @Test
    public void thePageLoadsThroughTheProxyAndItsFeedbackTextOpensTheFeedbackPage() throws Exception {
        JYFUser before = LoginCache.getCurrentUser();
        String sessionBefore = LoginCache.getSessionKey();
        PageTests.logInCurrent(100001);
        LoginCache.setSessionKey("100001");
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "LSDK_WebBrowser").putExtra("url", HELP);
        ActivityController<JYLiveWebBrowser> page = Robolectric.buildActivity(JYLiveWebBrowser.class, intent).setup();
        try {
            JYLiveWebBrowser activity = page.get();
            ShadowWebView web = Shadows.shadowOf((WebView) activity.findViewById(R.id.live_ui_web_view));
            assertEquals("https://live.live-site.example/hylive/page/proxy/agent?hylive_token=token-100001&url="
                    + URLEncoder.encode(HELP, "utf-8"), web.getLastLoadedUrl());
            assertEquals("token-100001", web.getLastAdditionalHttpHeaders().get("token"));
            assertTrue(web.getLastAdditionalHttpHeaders().get("jy-p").endsWith("&uid=100001"));

            TextView feedback = activity.findViewById(R.id.banner_text_right1);
            assertEquals("意见反馈", feedback.getText().toString());
            assertEquals(View.VISIBLE, feedback.getVisibility());
            feedback.performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(JYLiveWebBrowser.class.getName(), next.getComponent().getClassName());
            assertEquals("http://w.live-site.example/w/hylive/common/recomend.jsp", next.getStringExtra("url"));
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
            LoginCache.setSessionKey(sessionBefore);
        }
    }

    @Test
    public void aRenewalThatIsNotPaidSendsNoPaidBroadcast() {
        JYFUser before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "LSDK_WebBrowser").putExtra("url", HELP);
        ActivityController<JYLiveWebBrowser> page = Robolectric.buildActivity(JYLiveWebBrowser.class, intent).setup();
        final int[] paid = {0};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                paid[0]++;
            }
        };
        LocalBroadcastManager.getInstance(page.get()).registerReceiver(receiver, new IntentFilter("com.baihe.bhf.profile.pay"));
        try {
            page.get().new LivePay().onClick_Wxpay_Renewal("order-1");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, paid[0]);
        } finally {
            LocalBroadcastManager.getInstance(page.get()).unregisterReceiver(receiver);
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
        }
    }

    @Test
    public void withoutAnAddressThePageCloses() {
        ActivityController<JYLiveWebBrowser> page = Robolectric.buildActivity(JYLiveWebBrowser.class).setup();
        try {
            assertTrue(page.get().isFinishing());
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void bothLiveVersionsReachOneManager() {
        assertSame(LiveSdkManager.getInstance(), com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance());
    }
}
