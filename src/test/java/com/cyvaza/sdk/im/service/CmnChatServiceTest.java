package com.cyvaza.sdk.im.service;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.sdk.im.db.CmnImDatabase;
import com.cyvaza.sdk.im.db.dao.ConversationDao;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class CmnChatServiceTest {

    @Before
    public void bindRoomService() {
        // The host runs Room's invalidation service in-process, as a device binds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
        // a database of this test's own, not one an earlier test opened
        CmnImDatabase.Companion.clearInstance();
        dao = CmnImDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getConversationDao();
    }

    private ConversationDao dao;

    private ConversationEntity row(String localId, int unread) {
        ConversationEntity c = new ConversationEntity();
        c.localId = localId;
        c.conversationId = "s-" + localId;
        c.source = 1;
        c.unreadCount = unread;
        return c;
    }

    private int unread(String localId) throws Exception {
        ConversationEntity row = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> dao.findByLocalId(localId, k));
        return row.unreadCount;
    }

    private int awaitUnread(String localId, int expected) throws Exception {
        for (int i = 0; i < 500 && unread(localId) != expected; i++) {
            Thread.sleep(20);
        }
        return unread(localId);
    }

    private void handle(CmnChatService service, String action, String localId) {
        Intent intent = new Intent(action).putExtra("localConversationId", localId).putExtra("conversationSource", 1);
        service.onHandleIntent(intent);
    }

    /** Opening a chat clears that conversation's unread count; closing it clears every conversation's. */
    @Test
    public void startClearsTheConversationAndCloseClearsAll() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> dao.upsertConversations(Arrays.asList(row("42_web_1", 3), row("7_web_1", 2)), k));
        CmnChatService service = Robolectric.buildService(CmnChatService.class).create().get();

        handle(service, CmnChatService.ACTION_CONVERSATION_START, "42_web_1");
        assertEquals(0, awaitUnread("42_web_1", 0));
        assertEquals(2, unread("7_web_1"));

        handle(service, CmnChatService.ACTION_CONVERSATION_CLOSE, "42_web_1");
        assertEquals(0, awaitUnread("7_web_1", 0));
    }
}
