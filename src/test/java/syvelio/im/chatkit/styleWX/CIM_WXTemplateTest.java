package syvelio.im.chatkit.styleWX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.expression.classify.input.ExpressionClassify;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;
import syvelio.im.chatkit.panel.tools.item.ToolsItem;
import syvelio.im.chatkit.styleWX.settings.WXStyleSettings;
import syvelio.mage.media.beans.MediaElement;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CIM_WXTemplateTest
{
    @Test
    public void typedTextIsSentAndTheExpressionTriggerOpensItsPanel()
    {
        ChatCategory category = new ChatCategory("group", "me");
        ChatCategoryManager.getInstance().init(RuntimeEnvironment.getApplication()).addCategory(category);
        CIM_Conversation conversation = new CIM_Conversation();
        conversation.setConversationId(category.getConversationIdByPushId("you"));
        category.addConversation(conversation);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("conversationId", conversation.getConversationId()).putExtra("chat_category", "group");
        Page page = Robolectric.buildActivity(Page.class, intent).setup().get();

        EditText input = page.findViewById(R.id.chat_input);
        input.setText("hi");
        page.findViewById(R.id.btn_send).performClick();
        assertEquals("hi", page.sent);
        assertEquals("", input.getText().toString());

        page.getChatController().getExpressionTrigger().performClick();
        assertEquals(View.VISIBLE, page.getPanelRoot().getVisibility());
        assertTrue(page.getChatController().getExpressionTrigger().getTrigger().isTriggered());
    }

    @Test
    public void anEarlierPageOfTheConversationClosingLeavesTheMessagesOfThePageShowingIt()
    {
        CIM_Conversation conversation = new CIM_Conversation();
        Intent intent = pageIntent(conversation).putExtra("reserve", true);
        ActivityController<Page> earlier = Robolectric.buildActivity(Page.class, intent).setup();
        Robolectric.buildActivity(Page.class, intent).setup();
        conversation.getChatFieldsCache().add(new CIM_ChatFields());

        earlier.pause().stop().destroy();
        assertEquals(1, conversation.getChatFieldsCache().size());
    }

    @Test
    public void anEmojiReplacesASelectionMadeBackwards()
    {
        Page page = Robolectric.buildActivity(Page.class, pageIntent(new CIM_Conversation())).setup().get();

        EditText input = page.findViewById(R.id.chat_input);
        input.setText("hello");
        Shadows.shadowOf(page).setCurrentFocus(input);
        input.setSelection(4, 1);
        page.onInputExpressionClick(new ExpressionClassify("[smile]", null));
        assertEquals("h[smile]o", input.getText().toString());
    }

    /** Registers the "group" category holding the conversation, and returns the intent that opens it on a Page. */
    public static Intent pageIntent(CIM_Conversation conversation)
    {
        ChatCategory category = new ChatCategory("group", "me");
        ChatCategoryManager.getInstance().init(RuntimeEnvironment.getApplication()).addCategory(category);
        conversation.setConversationId(category.getConversationIdByPushId("you"));
        category.addConversation(conversation);
        return new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("conversationId", conversation.getConversationId()).putExtra("chat_category", "group");
    }

    public static class Page extends CIM_WXTemplate
    {
        String sent;

        public void sendMessage(String content, long time)
        {
            sent = content;
        }

        public void applyStyleSettings(WXStyleSettings settings) {}
        public void initChatData() {}
        public void onLoadMore() {}
        public void onMessageReceived(CIM_ChatFields fields) {}
        public void onMessageRead(CIM_ChatFields fields) {}
        public void onMessageSendFailed(CIM_ChatFields fields) {}
        public void onMessageSent(CIM_ChatFields fields) {}
        public void onMessageUpdated(CIM_ChatFields fields) {}
        public void onMediaSelected(ArrayList<MediaElement> elements) {}
        public void onToolsItemClick(ToolsItem item) {}
        public void sendMessage(CIM_ChatFields fields) {}
        public void setBanner(FrameLayout banner) {}
    }
}
