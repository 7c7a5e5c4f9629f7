package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ConversationActivity;

/**
 * A conversation row: avatar, nickname, last message and time, unread count (hidden at 0); a
 * counting conversation shows its seconds left instead of the time. A tap opens the chat, a long
 * press the delete menu.
 */
public class UP_ConversationHolder extends MageViewHolderForActivity<ConversationActivity, CIM_Conversation>
        implements View.OnClickListener, View.OnLongClickListener {

    public static final int LAYOUT_ID = R.layout.up_item_conversation;

    private ImageView avatar;
    private TextView nickname;
    private TextView content;
    private TextView time;
    private TextView unread;

    public UP_ConversationHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        avatar = findViewById(R.id.up_conversation_avatar);
        nickname = findViewById(R.id.up_conversation_nickname);
        content = findViewById(R.id.up_conversation_content_text);
        time = findViewById(R.id.up_conversation_time);
        unread = findViewById(R.id.up_conversation_unread);
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
    }

    @Override
    public void loadData() {
        CIM_Conversation conversation = getData();
        loadImage(avatar, conversation.getAvatar());
        nickname.setText(conversation.getNickName());
        content.setText(conversation.getTextDisguiseContent());
        time.setText(conversation.getIntExt2() == 1 && conversation.getIntExt3() >= 0
                ? conversation.getIntExt3() + "s" : conversation.getFormatTime());
        unread.setVisibility(conversation.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(conversation.getUnReadCount() > 99 ? "99+" : String.valueOf(conversation.getUnReadCount()));
    }

    @Override
    public void onClick(View v) {
        getActivity().openChat(getData());
    }

    @Override
    public boolean onLongClick(View v) {
        getActivity().showDeleteMenu(getData());
        return true;
    }
}
