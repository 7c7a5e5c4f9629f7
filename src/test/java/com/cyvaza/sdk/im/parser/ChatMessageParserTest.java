package com.cyvaza.sdk.im.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageParserTest {

    private final ChatMessageParser parser = new ChatMessageParser() {
        public int getMode() { return 1; }
        public ChatMessage createMessage() { return new ChatMessage(); }
        public void fillMessage(ChatMessage chatMessage, JSONObject message) { }
        public void parseExtra(JSONObject data) { }
    };

    @After
    public void logout() {
        LoginCache.clearLoginInfo();
    }

    /** The logged-in user's message is mine and its peer is the receiver; the other's peer is its sender. */
    @Test
    public void mineAndPeerFollowTheLoggedInUser() throws Exception {
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        List<ChatMessage> list = parser.parseMessages(new JSONObject("{messages:["
                + "{messageID:'m1',fromUserID:'100001',fromPlatform:'cyvaza',toUserID:'100002',toPlatform:'baihe',content:{text:'hi'},createTime:5},"
                + "{messageID:'m2',localID:'L2',fromUserID:'100002',fromPlatform:'baihe',content:'x',createTime:6}]}"));

        ChatMessage sent = list.get(0);
        assertTrue(sent.isMine());
        assertEquals("100002", sent.uid);
        assertEquals("baihe", sent.platform);
        assertEquals("m1", sent.localId);
        assertEquals("{\"text\":\"hi\"}", sent.content);
        assertEquals(5, sent.getServerTime());
        assertEquals(1, sent.fromSource);

        ChatMessage received = list.get(1);
        assertFalse(received.isMine());
        assertEquals("100002", received.uid);
        assertEquals("L2", received.localId);
    }
}
