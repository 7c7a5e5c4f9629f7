package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import syvelio.mage.token.TokenManager;

/** The maimai unbind page: the unbind is sent and the backend's answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class MaimaiUnbindActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<MaimaiUnbindActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        backend.stop();
    }

    @Test
    public void theUnbindIsSentAndItsAnswerShown() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserPrefs.setCurUid("100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
        page = Robolectric.buildActivity(MaimaiUnbindActivity.class).setup();

        Thread.sleep(600);
        page.get().findViewById(R.id.maimai_unbind).performClick();
        PageTests.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已解除脉脉绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAcceptedUnbindClearsTheBindingAndClosesThePage() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserPrefs.setCurUid("100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.maimaiBean.bound = true;
        LoginCache.setCurrentUser(user);
        page = Robolectric.buildActivity(MaimaiUnbindActivity.class).setup();

        Thread.sleep(600);
        page.get().findViewById(R.id.maimai_unbind).performClick();
        PageTests.await(() -> page.get().isFinishing());
        assertFalse(LoginCache.getCurrentUser().maimaiBean.bound);
        assertEquals(2, Shadows.shadowOf(page.get()).getResultCode());
    }
}
