package com.cyvaza.baihe.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyvaza.baihe.message.nio.ChatBaiheNio;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/** The baihe message screens of this version open (they add nothing to the base screen); a chat message goes to the socket as command 2033. */
@RunWith(RobolectricTestRunner.class)
public class BaiheMessageTest {

    @Test
    public void theConversationAndChatScreensOpen() {
        ActivityController<ConversationBaiheActivity> conversations = Robolectric.buildActivity(ConversationBaiheActivity.class).setup();
        ActivityController<ChatBaiheActivity> chat = Robolectric.buildActivity(ChatBaiheActivity.class).setup();
        assertFalse(conversations.get().isFinishing());
        assertFalse(chat.get().isFinishing());
        chat.destroy();
        conversations.destroy();
    }

    @Test
    public void aChatMessageIsSentWithItsBaiheKind() throws Exception {
        CIM_ChatFields fields = new CIM_ChatFields();
        fields.setReceiverPushId("100002");
        fields.setTextContent("http://127.0.0.1/p.jpg");
        fields.setMessageId("m7");
        fields.setMessageType(CIM_ChatFields.TYPE_SEND_IMAGE);

        JSONObject sent = new JSONObject(new ChatBaiheNio(fields, 1, 0).build());

        assertEquals(2033, sent.getInt("cmd"));
        assertEquals("100002", sent.getString("to"));
        assertEquals("m7", sent.getString("insk"));
        assertEquals(1, sent.getInt("msgtype"));
        fields.setMessageType(CIM_ChatFields.TYPE_SEND_AUDIO);
        assertEquals(6, new JSONObject(new ChatBaiheNio(fields, 1, 0).build()).getInt("msgtype"));
    }
}
