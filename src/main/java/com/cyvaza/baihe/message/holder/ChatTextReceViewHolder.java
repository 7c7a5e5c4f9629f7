/*
 * Received plain-text bubble. createContentView inflates the text layout and keeps its text view,
 * and bindContent then reads the message content and shows it with emoji codes converted. The base
 * class calls the two in that order on every bind.
 */
package com.cyvaza.baihe.message.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.baihe.message.R;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;
import com.cyvaza.utils.EmojiConverter;

/**
 * 接收的普通文本聊天消息item的viewholder
 */
public class ChatTextReceViewHolder extends ChatBaseViewHolder {

    // 朋友发过来的消息内容布局
    private LinearLayout contentLayout;

    // 朋友发过来的消息内容
    private TextView contentText;

    // 消息内容
    private ChatBaiheBean message;

    public ChatTextReceViewHolder(View v) {
        super(v);
    }

    /**
     * 由子类自己解析自己的内容，然后自己设置信息
     */
    @Override
    public void bindContent(Object o) {

        // This field is separate from the base holder's message; the base onClick still uses the
        // base field that bindData set.
        message = (ChatBaiheBean) o;

        // 消息的内容
        contentText.setTextColor(Color.parseColor("#555555"));

        String content = message.content;

        // Empty content leaves the text view untouched. Because a fresh content view is inflated
        // on each bind, it keeps the layout's default text.
        if (!StringUtils.isEmpty(content)) {
            contentText.setText(EmojiConverter.getInstance().convert(content));
        }
    }

    /**
     * 由子类根据自己的结构创建出对应的消息内容视图
     */
    @Override
    public View createContentView() {

        // 初始化视图信息
        View view = View.inflate(context, R.layout.view_baihe_chat_text_rece, null);

        contentLayout = view.findViewById(R.id.text_rece_content_layout);

        // Assigned here and read by bindContent, so this method must run first, as bindRece does.
        contentText = view.findViewById(R.id.text_rece_content_txt);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the base handler, so clicks on the avatar area still open the friend's
        // profile.
        super.onClick(v);
    }

    /**
     * 由子类进行内容的发送
     */
    @Override
    public void resend(ChatBaiheBean message) {
    }

}
