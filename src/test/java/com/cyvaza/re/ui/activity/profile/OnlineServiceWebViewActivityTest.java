package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Part re's online service page: the service address signed for the logged-in user, with the client's header. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceWebViewActivityTest {

    private ActivityController<OnlineServiceWebViewActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void loadsTheServicePageSignedForTheUser() {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(OnlineServiceWebViewActivity.class).setup();
        ShadowWebView web = Shadows.shadowOf((WebView) controller.get().findViewById(R.id.webview));
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://mobile-service.example/mobile_service.php?mt=android_h&file=service_ol&rh="));
        assertTrue(url, url.matches(".*rh=[0-9a-f]{32}&ch=[^&]+&channel_id=.*"));
        assertTrue(web.getLastAdditionalHttpHeaders().get("jy-p").contains("client_id="));
    }
}
