package com.cyvaza.youplus.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import syvelio.im.chatkit.config.ChatCategoryManager;
import syvelio.im.chatkit.config.category.ChatCategory;

/** The youplus conversation list: the backend stand-in's conversations, latest first, and the countdown. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheUsersConversationsAndCountsDown() throws InterruptedException {
        PageTests.logIn(100001);
        ChatCategoryManager.getInstance().init(RuntimeEnvironment.getApplication())
                .addCategory(new ChatCategory("com.cyvaza.im.uplus", "100001"));
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class).setup();
        ConversationActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.up_conversation_content);
        PageTests.await(() -> page.getConversationManager().getCount() != 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("Ben", row(list, 0, R.id.up_conversation_nickname));
        assertEquals("2", row(list, 0, R.id.up_conversation_unread));
        assertEquals("Chen", row(list, 1, R.id.up_conversation_nickname));
        // 30 s left from the backend; on a slow machine the looper clock may already have ticked
        String shown = row(list, 1, R.id.up_conversation_time);
        int left = Integer.parseInt(shown.replace("s", ""));
        assertTrue(shown, shown.endsWith("s") && left <= 30 && left >= 25);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        list.layout(0, 0, 480, 1600);
        int after = Integer.parseInt(row(list, 1, R.id.up_conversation_time).replace("s", ""));
        assertTrue(left + " -> " + after, after <= left - 2 && after >= left - 3);
        controller.pause().stop().destroy();
    }

    @Test
    public void reloadShowsEachConversationOnce() throws InterruptedException {
        PageTests.logIn(100001);
        ChatCategoryManager.getInstance().init(RuntimeEnvironment.getApplication())
                .addCategory(new ChatCategory("com.cyvaza.im.uplus", "100001"));
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class).setup();
        ConversationActivity page = controller.get();
        PageTests.await(() -> page.getConversationManager().getCount() != 0);
        int count = page.getConversationManager().getCount();
        Object first = page.getConversationManager().getItem(0);
        page.onReload();
        PageTests.await(() -> page.getConversationManager().getCount() > count
                || page.getConversationManager().getCount() != 0 && page.getConversationManager().getItem(0) != first);
        assertEquals(count, page.getConversationManager().getCount());
        controller.pause().stop().destroy();
    }
}
