package com.cyvaza.sdk.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.robolectric.RuntimeEnvironment;

import com.cyvaza.sdk.im.db.dao.ConversationDao;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

@RunWith(RobolectricTestRunner.class)
public class CmnImDatabaseTest {

    private static ConversationEntity row(String localId, String remoteId, long time, boolean top) {
        ConversationEntity c = new ConversationEntity();
        c.localId = localId;
        c.conversationId = remoteId;
        c.lastMessageTime = time;
        c.isTop = top;
        return c;
    }

    /** Rows sharing a server conversation keep the last one written; pinned rows lead the list. */
    @Test
    public void upsertKeepsOneRowPerConversationAndListsPinnedFirst() throws Exception {
        CmnImDatabase.Companion.clearInstance(); // a database of this test's own
        CmnImDatabase db = CmnImDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        Thread clear = new Thread(db::clearAllTables); // from an empty database (Room refuses the main thread)
        clear.start();
        clear.join();
        ConversationDao dao = db.getConversationDao();
        List<ConversationEntity> rows = Arrays.asList(row("a", "c1", 1, false), row("b", "c2", 2, false),
                row("p", "c3", 0, true), row("a2", "c1", 3, false));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> dao.upsertConversations(rows, k));
        ConversationEntity kept = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> dao.findLatest(k));
        assertEquals("a2", kept.localId);
        ConversationEntity replaced = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> dao.findByLocalId("a", k));
        assertNull(replaced);
        List<ConversationEntity> list = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> FlowKt.first(dao.observeBySourceAndAttribute(0, 0), k));
        assertEquals(3, list.size());
        assertEquals("p", list.get(0).localId);
        assertEquals("a2", list.get(1).localId);
    }
}
