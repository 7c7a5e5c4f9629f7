package com.cyvaza.re.ui.chat.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Part re's chat bubble page: the bubbles with the user's state of each; a usable one is chosen, another is bought (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class ConversationBubbleActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ConversationBubbleActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private String state(ConversationBubbleActivity page, int position) {
        return ((TextView) page.adapter.getView(position, null, page.gridView).findViewById(R.id.bubble_item_state))
                .getText().toString();
    }

    @Test
    public void choosesAUsableBubbleAndOrdersOneToBuy() throws Exception {
        PageTests.logInCurrent(100002);
        controller = Robolectric.buildActivity(ConversationBubbleActivity.class).setup();
        ConversationBubbleActivity page = controller.get();
        PageTests.await(() -> page.adapter != null);
        assertEquals(3, page.adapter.getCount());
        assertEquals("可使用", state(page, 0));
        assertEquals("购买", state(page, 1));

        page.gridView.performItemClick(null, 0, 0);
        assertEquals("10", UserSession.getBubble(100002L).id);
        assertEquals("使用中", state(page, 0));

        page.gridView.performItemClick(null, 1, 1);
        PageTests.await(() -> "购买后可使用该气泡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("购买后可使用该气泡", ShadowToast.getTextOfLatestToast());
        assertEquals("the bubble not bought stays unchosen", "10", UserSession.getBubble(100002L).id);
    }
}
