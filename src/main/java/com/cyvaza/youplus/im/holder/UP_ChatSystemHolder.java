package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.im.chatkit.beans.messages.CIM_TextMessage;
import syvelio.im.chatkit.viewholders.messages.base.CIM_BaseChatHolder;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;

/**
 * Rich-text system message: its time and its HTML text, centred, with no avatar or status.
 */
public class UP_ChatSystemHolder extends CIM_BaseChatHolder<ChatActivity, CIM_TextMessage> {

    public static final int LAYOUT_ID = R.layout.up_message_item_system;

    private TextView tvContent;

    public UP_ChatSystemHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();
        tvContent = findViewById(R.id.cim_tv_content);
    }

    @Override
    public void loadData() {
        super.loadData();
        String content = getMessage().getTextContent();
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
    }

    @Override
    public CIM_TextMessage createMessage() {
        return new CIM_TextMessage(getData());
    }
}
