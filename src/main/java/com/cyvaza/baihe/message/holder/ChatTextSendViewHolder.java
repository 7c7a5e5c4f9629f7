/*
 * Sent plain-text bubble, built with the adapter so a failed message can be retried by tapping its
 * error icon. createContentView inflates the send-side text layout, and bindContent shows the
 * message content with emoji codes converted.
 */
package com.cyvaza.baihe.message.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.baihe.message.R;
import com.cyvaza.baihe.message.adapter.ChatBaiheAdapter;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;
import com.cyvaza.utils.EmojiConverter;

/**
 * 发出的普通文本聊天消息item的viewholder
 */
public class ChatTextSendViewHolder extends ChatBaseViewHolder {

    // 自己发出的消息内容布局
    private LinearLayout contentLayout;

    // 自己发出的消息内容
    private TextView contentText;

    private ChatBaiheBean message;

    private String text;

    public ChatTextSendViewHolder(View v, ChatBaiheAdapter adapter) {
        super(v, adapter);
    }

    /**
     * 由子类自己解析自己的内容，然后自己设置信息
     */
    @Override
    public void bindContent(Object o) {

        // Held separately from the base holder's message field, which the base click handling
        // uses.
        message = (ChatBaiheBean) o;

        // The raw content is kept in a field as well as shown.
        text = message.content;

        // 消息的内容
        if (!StringUtils.isEmpty(text)) {
            // Empty text leaves the freshly inflated text view at its layout default, since the
            // base class inflates a new content view on each bind.
            contentText.setText(EmojiConverter.getInstance().convert(text));
        }
    }

    /**
     * 由子类根据自己的结构创建出对应的消息内容视图
     */
    @Override
    public View createContentView() {

        // 初始化视图信息
        View view = View.inflate(context, R.layout.view_baihe_chat_text_send, null);

        contentLayout = view.findViewById(R.id.text_send_content_layout);

        // Assigned before bindContent runs, because bindSend calls createContentView first.
        contentText = view.findViewById(R.id.text_send_content_txt);

        return view;
    }

    /**
     * 由子类进行内容的发送
     */
    @Override
    public void resend(ChatBaiheBean message) {
    }


}
