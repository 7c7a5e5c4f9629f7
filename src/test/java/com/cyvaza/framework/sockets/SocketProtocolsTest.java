package com.cyvaza.framework.sockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvaza.framework.cache.ConversationCache;
import com.cyvaza.framework.database.dao.ReminderManager;
import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.framework.db.data.ReminderMessageBean;
import com.cyvaza.framework.db.data.TopConversation;
import com.cyvaza.framework.sockets.protocols.CyvaZaRemindDynamicProtocol;
import com.cyvaza.framework.sockets.protocols.RequestChatProfileProtocol;
import com.cyvaza.framework.sockets.protocols.ServerConnectAcknowledgementProtocol;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import syvelio.app.db.dao.BaseDao;

/** What the socket's messages do to the chat data kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class SocketProtocolsTest {

    @Test
    public void connectAcknowledgementReplacesTheTopConversations() throws Exception {
        ServerConnectAcknowledgementProtocol ack = new ServerConnectAcknowledgementProtocol();
        ack.parse(new JSONObject("{\"topusers\":[{\"uid\":3,\"3\":\"Cy\",\"toptime\":10,\"244\":1}]}"));
        ack.parse(new JSONObject("{\"topusers\":[{\"uid\":4,\"3\":\"Di\",\"toptime\":20,\"244\":0}]}"));
        List<TopConversation> top = new BaseDao<>("jy_chat.db", TopConversation.class).getDao().queryForAll();
        assertEquals(1, top.size());
        assertEquals(4, top.get(0).uid);
        assertEquals("Di", top.get(0).nickname);
        assertEquals(20000, top.get(0).sendTime);
    }

    @Test
    public void profileAnswerFillsCachedConversations() throws Exception {
        Conversation kept = new Conversation();
        kept.uid = 5;
        ConversationCache.getInstance().getConversations().add(kept);
        RequestChatProfileProtocol profile = (RequestChatProfileProtocol) new RequestChatProfileProtocol()
                .parse(new JSONObject("{\"cmd\":2007,\"data\":[{\"uid\":5,\"3\":\"Eve\",\"avatar\":\"a.png\",\"244\":1}]}"));
        assertEquals(1, profile.conversations.size());
        assertEquals("Eve", kept.nickname);
        assertEquals("a.png", kept.avatar);
        assertEquals(true, kept.isVip);
    }

    @Test
    public void reminderIsKeptOncePerColumnAndOnlyWhenRemindersExist() throws Exception {
        String notice = "{\"uid\":\"9\",\"id\":\"n1\",\"content\":\"first\",\"go\":\"330000\"}";
        assertNull(new CyvaZaRemindDynamicProtocol().parse(new JSONObject(notice)));

        ReminderMessageBean column = new ReminderMessageBean();
        column.columnId = "9";
        ReminderManager.getInstance().insert(column);
        new CyvaZaRemindDynamicProtocol().parse(new JSONObject(notice));
        new CyvaZaRemindDynamicProtocol().parse(new JSONObject(notice.replace("first", "second")));
        List<ReminderMessageBean> kept = ReminderManager.getInstance().getAll();
        assertEquals(1, kept.size());
        assertEquals("second", kept.get(0).content);
        assertEquals("330000", kept.get(0).go);
    }
}
