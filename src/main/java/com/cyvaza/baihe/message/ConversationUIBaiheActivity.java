package com.cyvaza.baihe.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.baihe.message.holder.ConversationUIBaiheADViewHolder;
import com.cyvaza.baihe.message.holder.ConversationUIBaiheViewHolder;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.header.HeaderItem;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;
import syvelio.mage.jump.builder.JumpBuilder;

/**
 * 百合会话列表：百合聊天分类（"com.cyvaza.im.baihe"，百合资料页的聊天按钮把会话放在那里）的会话，
 * 第一行是广告位（100103_1）。点行打开那个会话的百合聊天，长按可删除会话。
 */
public class ConversationUIBaiheActivity extends JY_Activity {

    public static final String CATEGORY = "com.cyvaza.im.baihe";

    private static final int TYPE_CONVERSATION = 0;
    private static final int TYPE_AD = 1;

    private ChatCategory category;
    private AdapterForActivity adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_baihe_activity_conversation);
        findViewById(R.id.baihe_conversation_back).setOnClickListener(new BackClickListener(this));
        emptyView = findViewById(R.id.baihe_conversation_empty);

        category = getCategory();
        RecyclerView list = findViewById(R.id.baihe_conversation_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = AdapterFactory.forActivity(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return TYPE_CONVERSATION;
            }
        }).setDataSource(category.getConversationDataSource())
                .addHeader(new HeaderItem(TYPE_AD, ConversationUIBaiheADViewHolder.class))
                .addViewHolder(TYPE_CONVERSATION, ConversationUIBaiheViewHolder.class)
                .build();
        list.setAdapter(adapter);
    }

    /** The baihe category of the chat manager, made (its chat page the baihe chat) if nothing has made it yet. */
    private ChatCategory getCategory() {
        ChatCategoryManager manager = ChatCategoryManager.getInstance().init(getApplicationContext());
        ChatCategory found = manager.getCategory(CATEGORY);
        if (found == null) {
            found = new ChatCategory(CATEGORY, String.valueOf(UserCache.getUser().uid)).setChatActivity(ChatUIBaiheActivity.class);
            manager.addCategory(found);
            found.load();
        }
        return found;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A chat opened from here or from a profile may have added or changed a conversation.
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(category.getConversations().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the conversation's baihe chat, as a baihe profile's chat button does. */
    public void openConversation(CIM_Conversation conversation) {
        JumpBuilder.create("ChatUIBaiheActivity")
                .put("uid", conversation.getOtherSidePushId())
                .put("chat_category", CATEGORY)
                .put("conversationId", conversation.getConversationId())
                .put("brandID", conversation.getPlatform())
                .go(this);
    }

    /** Asks, then deletes the conversation with its messages. */
    public void onConversationLongClick(final CIM_Conversation conversation) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.jy_baihe_conversation_delete)
                .setPositiveButton(R.string.jy_baihe_conversation_delete_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        category.deleteConversation(conversation);
                        refresh();
                    }
                })
                .setNegativeButton(R.string.jy_baihe_conversation_delete_cancel, null)
                .show();
    }
}
