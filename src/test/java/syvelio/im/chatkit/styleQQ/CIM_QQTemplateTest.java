package syvelio.im.chatkit.styleQQ;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.binder.ChatDataBinder;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;
import syvelio.im.chatkit.panel.tools.item.ToolsItem;
import syvelio.im.chatkit.styleQQ.settings.QQStyleSettings;
import syvelio.im.chatkit.views.CIM_AuditionPanelLayout;
import syvelio.mage.audio.model.AudioFile;
import syvelio.mage.media.beans.MediaElement;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CIM_QQTemplateTest
{
    @Test
    public void receivedPayloadIsShownInItsConversationPage() throws Exception
    {
        Page page = openPage();

        JSONObject payload = new JSONObject().put("chatCategory", "single").put("senderPushId", "you")
                .put("messageType", CIM_ChatFields.TYPE_SEND_TEXT).put("textContent", "hello");
        page.sendBroadcast(new Intent("com.colorim.receive.new.message").putExtra("message", payload.toString()));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = page.findViewById(R.id.chat_message_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("hello", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("hello", page.received.getTextContent());
    }

    @Test
    public void auditionedClipIsSentAsItsFile()
    {
        Page page = openPage();
        CIM_AuditionPanelLayout audition = page.findViewById(R.id.audition_panel);
        audition.setTargetFile(new AudioFile("/sdcard/clip.amr", 3000));
        page.findViewById(R.id.tv_send).performClick();
        assertEquals("/sdcard/clip.amr", page.sent);
    }

    private static Page openPage()
    {
        ChatCategory category = new ChatCategory("single", "me");
        ChatCategoryManager.getInstance().init(RuntimeEnvironment.getApplication()).addCategory(category);
        CIM_Conversation conversation = new CIM_Conversation();
        conversation.setConversationId(category.getConversationIdByPushId("you"));
        conversation.setOtherSidePushId("you");
        category.addConversation(conversation);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("conversationId", conversation.getConversationId()).putExtra("chat_category", "single");
        return Robolectric.buildActivity(Page.class, intent).setup().get();
    }

    public static class Row extends MageViewHolderForActivity<Page, CIM_ChatFields>
    {
        public static final int LAYOUT_ID = android.R.layout.simple_list_item_1;

        public Row(Activity activity, View itemView)
        {
            super(activity, itemView);
        }

        public void findViews()
        {
        }

        public void loadData()
        {
            ((TextView) getItemView()).setText(getData().getTextContent());
        }
    }

    public static class Page extends CIM_QQTemplate
    {
        CIM_ChatFields received;

        String sent;

        public void sendMessage(String content, long time)
        {
            sent = content;
        }

        public void applyStyleSettings(QQStyleSettings settings)
        {
            settings.getMessageListSettings().addMessageCard(2, Row.class);
        }

        public void onMessageReceived(CIM_ChatFields fields)
        {
            received = fields;
        }

        public void bindChatData(ChatDataBinder binder) {}
        public void initChatData() {}
        public void onLoadMore() {}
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
