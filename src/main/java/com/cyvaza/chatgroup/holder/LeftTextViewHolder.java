/*
 * Shows a received text message. Binding picks the text colour from the highlight flag, applies
 * the chat bubble chosen by the message extra, and then sets the emoji-converted content. Clicks
 * go straight to the base class.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.chatbubble.ChatBubbleSelection;
import com.cyvaza.chatbubble.store.ChatBubbleSelectionStore;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTextMessage;
import com.cyvaza.utils.EmojiConverter;

import syvelio.mage.utils.StringUtils;

/**
 * 内容：收到的文字消息
 */

public class LeftTextViewHolder extends BaseTextViewHolder {

    /**
     * 布局文件里的控件声明
     */
    private TextView contentText;
    private LinearLayout contentLayout;

    private ChatGroupTextMessage textMessage;

    public LeftTextViewHolder(View convertView, Activity activity) {
        super(convertView, activity);
    }

    @Override
    public void bindMessage(Object msg) {
        this.textMessage = (ChatGroupTextMessage) msg;

        // Only highlight value 1 gets the red accent colour; 0 or any other value falls back to
        // grey #555555. Both branches set a colour, so a reused view never keeps the old one.
        if (textMessage.getHighlight() == 1) {
            contentText.setTextColor(Color.parseColor("#d70c3f"));
        } else {
            contentText.setTextColor(Color.parseColor("#555555"));
        }
        // 加入消息泡泡样式
        ChatBubbleSelection chatBubbleSelection = ChatBubbleSelectionStore.getSelection(textMessage.getExtra());
        ChatBubbleSelectionStore.applyBubble(activity, chatBubbleSelection, 1, contentLayout, contentText);
        // 获得消息内容，发现空了就不另Emoji转化，免得报错。
        String str = textMessage.getContent().toString();
        if (!StringUtils.isEmpty(str)) {
            contentText.setText(EmojiConverter.getInstance().convert(str));
        }

    }

    @Override
    public View createContentView() {
        // 加载布局文件，并获取控件
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_receive_text, null);
        // 布局
        contentLayout = (LinearLayout) view.findViewById(R.id.text_rece_content_layout);
        // 文字内容
        contentText = (TextView) view.findViewById(R.id.text_rece_content_txt);
        return view;
    }

    @Override
    public void onClick(View v) {
        // No handling of its own; the override only passes the click to the base class.
        super.onClick(v);
    }

    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {

    }

    /**
     * Sending only forwards to onMessageStatusChanged, which is empty here.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
