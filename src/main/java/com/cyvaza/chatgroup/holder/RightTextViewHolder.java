/*
 * Shows text sent by the local user inside the chosen chat bubble and re-sends it over the socket
 * with code 0. bindMessage caches the plain text, which sendMessage reuses. sendMessage also
 * attaches a display level that it works out from that text.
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
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTextMessage;
import com.cyvaza.chatgroup.utils.KeyboardHelper;
import com.cyvaza.framework.sockets.presenters.SocketManager;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;
import com.cyvaza.utils.EmojiConverter;
import syvelio.mage.utils.StringUtils;

public class RightTextViewHolder extends BaseTextViewHolder {
    private String text;
    private TextView textView;
    private LinearLayout layout;

    private ChatGroupTextMessage textMessage;

    public RightTextViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void sendMessage(ChatGroupMessage message) {
        ChatGroupMsgProtocol protocol = new ChatGroupMsgProtocol();
        // The text and message id come from the last bindMessage; the message parameter is
        // ignored. The bubble id is the one currently selected, falling back to "", rather than
        // the bubble the message was shown with.
        protocol.fillSendMsg(Integer.parseInt(((ChatGroupActivity) activity).chatGroup.groupId), 0, text.toString(), textMessage.getMessageId(), ChatBubbleSelectionStore.getSelectedBubbleId(activity, ""));

        // The display level is computed from the raw text and passed to the two-argument
        // ChatGroupSendMessage constructor. The other holders here use the one-argument form.
        int displayLevel = KeyboardHelper.checkInput(text.toString());
        ChatGroupSendMessage m = new ChatGroupSendMessage(protocol, displayLevel);

        SocketManager.getInstance().send(m);
    }

    @Override
    public void bindMessage(Object data) {
        textMessage = (ChatGroupTextMessage) data;
        ChatBubble bubble = ChatBubbleSelectionStore.getBubble(textMessage.getBubbleId());
        // The bubble comes from the message's own bubble id and is applied to both the container
        // and the text view.
        ChatBubbleSelectionStore.applyBubble(activity, bubble, 2, layout, textView);
        // getContent must be non-null. When the text is empty, textView keeps its previous text.
        text = textMessage.getContent().toString();
        if (!StringUtils.isEmpty(text))
            textView.setText(EmojiConverter.getInstance().convert(text));
    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_text, null);
        layout = contentView.findViewById(R.id.text_send_content_layout);
        textView = contentView.findViewById(R.id.text_send_content_txt);
        return contentView;
    }
}
