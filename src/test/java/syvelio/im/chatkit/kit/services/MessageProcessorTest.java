package syvelio.im.chatkit.kit.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageProcessorTest
{
    @Test
    public void queuedPayloadLandsInTheSendersConversationAsUnread() throws Exception
    {
        ChatCategory category = new ChatCategory("inbox", "me");
        ChatCategoryManager.getInstance().init(RuntimeEnvironment.getApplication()).addCategory(category);
        String payload = new JSONObject().put("chatCategory", "inbox").put("senderPushId", "her")
                .put("senderNickname", "Her").put("messageType", CIM_ChatFields.TYPE_SEND_TEXT).put("textContent", "hi").toString();
        Intent intent = new Intent(MessageProcessor.ACTION_PROCESS_MESSAGE).putExtra(MessageProcessor.EXTRA_PROCESS_OBJ, payload);

        Robolectric.buildService(MessageProcessor.class, intent).create().startCommand(0, 1);
        CIM_Conversation conversation = null;
        for (int i = 0; i < 500 && conversation == null; i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            conversation = category.findConversation(category.getConversationIdByPushId("her"));
        }

        assertEquals("Her", conversation.getNickName());
        assertEquals(1, conversation.getChatFieldsCache().getCount());
        assertEquals(CIM_ChatFields.TYPE_RECEIVED_TEXT, conversation.getMessage(0).getMessageType());
        assertEquals(1, conversation.getUnReadCount());
    }
}
