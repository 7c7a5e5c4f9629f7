package com.cyvaza.baihe.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.baihe.message.holder.ConversationUIBaiheADViewHolder;
import com.cyvaza.baihe.message.holder.ConversationUIBaiheViewHolder;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;

/**
 * The baihe conversation list: the conversations a baihe profile's chat button put in the
 * "com.cyvaza.im.baihe" category, under the advert row; a row opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationUIBaiheActivityTest {

    private ActivityController<ConversationUIBaiheActivity> page;

    @After
    public void close() {
        if (page != null) page.pause().stop().destroy();
        UserCache.clear();
    }

    @Test
    public void showsTheBaiheConversationsAndOpensTheChat() {
        PageTests.logIn(100001);
        Application app = RuntimeEnvironment.getApplication();
        ChatCategory category = new ChatCategory(ConversationUIBaiheActivity.CATEGORY, "100001");
        ChatCategoryManager.getInstance().init(app).addCategory(category);
        CIM_Conversation conversation = new CIM_Conversation();
        conversation.setChatCategory(ConversationUIBaiheActivity.CATEGORY);
        conversation.setOtherSidePushId("200002");
        conversation.setConversationId(category.getConversationId("200002"));
        conversation.setPlatform("8");
        conversation.setNickName("小百合");
        conversation.setTextDisguiseContent("周末见");
        conversation.setUnReadCount(3);
        category.getConversationStore().getConversations().add(0, conversation);

        page = Robolectric.buildActivity(ConversationUIBaiheActivity.class).setup();
        RecyclerView list = page.get().findViewById(R.id.baihe_conversation_list);
        PageTests.layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ConversationUIBaiheADViewHolder);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertTrue(row instanceof ConversationUIBaiheViewHolder);
        assertEquals("小百合", ((TextView) row.itemView.findViewById(R.id.baihe_conversation_nickname)).getText().toString());
        assertEquals("周末见", ((TextView) row.itemView.findViewById(R.id.baihe_conversation_content)).getText().toString());

        row.itemView.performClick();
        Intent chat = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ChatUIBaiheActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("200002", chat.getStringExtra("uid"));
        assertEquals(category.getConversationId("200002"), chat.getStringExtra("conversationId"));
    }
}
