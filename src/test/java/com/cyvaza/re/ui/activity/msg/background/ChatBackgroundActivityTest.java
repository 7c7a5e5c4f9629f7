package com.cyvaza.re.ui.activity.msg.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ChatBackgroundItem;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** Part re's chat background page: the backend's backgrounds in the grid, a tap chooses one; its row opens the album for one's own. */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ChatBackgroundActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TokenManager.getInstance().getStore("mage_token_store").setToken("", 0);
        Thread.sleep(600);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theBackendsBackgroundsShowAndATapChoosesOne() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        controller = Robolectric.buildActivity(ChatBackgroundActivity.class).setup();
        ChatBackgroundActivity page = controller.get();
        GridView grid = page.findViewById(R.id.chatBackgroundGridView);
        waitFor(() -> !page.backgrounds.isEmpty());
        assertTrue(grid.getAdapter().getCount() > 0);
        ChatBackgroundItem first = (ChatBackgroundItem) grid.getAdapter().getItem(0);
        View cell = grid.getAdapter().getView(0, null, grid);
        Thread.sleep(600);
        cell.performClick();
        assertEquals(first.id, UserSession.getChatBackgroundId());
        Thread.sleep(600);
        page.findViewById(R.id.chatSetCustomRl).performClick();
        Intent album = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
    }
}
