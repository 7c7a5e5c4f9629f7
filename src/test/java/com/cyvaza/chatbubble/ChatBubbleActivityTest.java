package com.cyvaza.chatbubble;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.chatbubble.cache.ChatBubbleSelectionStore;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.store.CacheStore;

/**
 * The chat group settings' bubble row (jump JY_ChatBubble): the backend's bubbles; with none
 * chosen the last is marked; a free one tapped becomes the user's bubble, one for members only
 * is refused and the choice stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatBubbleActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<ChatBubbleActivity> page;

    @Before
    public void start() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        PageTests.logIn(100002); // not a member
        CacheStore.getInstance().putString("jy_chat_bubble_s", "");
    }

    @After
    public void stop() throws Exception {
        if (page != null) page.pause().stop().destroy();
        backend.stop();
        CacheStore.getInstance().putString("jy_chat_bubble_s", "");
        UserCache.clear();
    }

    private static int flag(RecyclerView grid, int position) {
        PageTests.layOut(grid);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.conversation_bubble_flag).getVisibility();
    }

    @Test
    public void freeBubbleIsTakenMembersBubbleRefused() throws Exception {
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "JY_ChatBubble");
        page = Robolectric.buildActivity(ChatBubbleActivity.class, intent).setup();
        RecyclerView grid = page.get().findViewById(R.id.chat_bubble_recycler);
        PageTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, flag(grid, 2));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        PageTests.await(() -> "10".equals(ChatBubbleSelectionStore.getSelected(page.get(), null).id));
        assertEquals("10", ChatBubbleSelectionStore.getSelected(page.get(), null).id);
        assertEquals(View.VISIBLE, flag(grid, 0));
        assertEquals(View.GONE, flag(grid, 2));

        Thread.sleep(600);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        PageTests.await(() -> backend.getReceived().stream().filter(c -> c.path.endsWith("useBubble")).count() == 2);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("10", ChatBubbleSelectionStore.getSelected(page.get(), null).id);
    }
}
