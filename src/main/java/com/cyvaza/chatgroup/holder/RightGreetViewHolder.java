/*
 * Shows a greeting sent by the local user as bubble-styled text and re-sends it over the socket
 * with code 1019. bindMessage applies the message's bubble and caches its plain text. sendMessage
 * then reuses that cached text and the last bound message.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.chatbubble.ChatBubble;
import com.cyvaza.chatbubble.helper.ChatBubbleSelectionStore;
import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.ChatGroupSendMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupGreetMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.framework.sockets.presenters.SocketManager;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;
import com.cyvaza.utils.EmojiConverter;
import syvelio.mage.utils.StringUtils;

public class RightGreetViewHolder extends BaseTextViewHolder {
    private String text;
    private TextView textView;
    private LinearLayout layout;
    private ChatGroupGreetMessage greetMessage;

    public RightGreetViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void sendMessage(ChatGroupMessage message) {
        ChatGroupMsgProtocol protocol = new ChatGroupMsgProtocol();
        // The bubble id sent here is the one currently selected in ChatBubbleSelectionStore
        // (falling back to ""), not the bubble the message was bound with. The message parameter
        // is not used.
        protocol.fillSendMsg(Integer.parseInt(((ChatGroupActivity) activity).chatGroup.groupId), 1019, text.toString(), greetMessage.getMessageId(), ChatBubbleSelectionStore.getSelectedBubbleId(activity, ""));
        ChatGroupSendMessage m = new ChatGroupSendMessage(protocol);
        SocketManager.getInstance().send(m);
    }

    @Override
    public void bindMessage(Object data) {
        greetMessage = (ChatGroupGreetMessage) data;
        ChatBubble bubble = ChatBubbleSelectionStore.getBubble(greetMessage.getBubbleId());
        // The bubble is looked up from the message's own bubble id and applied to both the
        // container layout and the text view.
        ChatBubbleSelectionStore.applyBubble(activity, bubble, 2, layout, textView);
        // getContent must be non-null here. When the text is empty, setText is skipped and
        // textView keeps whatever it showed before.
        text = greetMessage.getContent().toString();
        if (!StringUtils.isEmpty(text))
            textView.setText(EmojiConverter.getInstance().convert(text));
    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_greet, null);
        layout = contentView.findViewById(R.id.greet_send_content_layout);
        textView = contentView.findViewById(R.id.greet_send_content_txt);
        return contentView;
    }
}
