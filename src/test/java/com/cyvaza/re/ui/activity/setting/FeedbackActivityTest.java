package com.cyvaza.re.ui.activity.setting;

import static org.junit.Assert.assertTrue;

import com.cyvaza.j_libs.codec.ChannelEncoder;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.token.TokenManager;

/** Part re's feedback page: its web page's address, signed for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private ActivityController<FeedbackActivity> controller;

    @Before
    public void logIn() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void feedbackLoadsItsSignedPage() {
        controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity page = controller.get();
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("file=feedback"));
        assertTrue(url, url.contains("&ch=" + ChannelEncoder.encode("100001")));
    }
}
