/*
 * Shows a received wish message as an image, the wish text and a reply line. findSecViewsByIds
 * must run before setLeftData, which fills the views from chatInfo.content, subtitle and fileUrl.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.LeftSummaryMsgBaseViewHolder;

public class LeftHopeMsgViewHolder extends LeftSummaryMsgBaseViewHolder {

    /**
     * Read once when the class loads, so AppContextHolder must already hold a context by then, and
     * a later change of language is not picked up.
     */
    private static final String rely = syvelio.mage.AppContextHolder.getInstance().getContext().getString(R.string.hope_rely);

    // 布局ID
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_left_wish;

    private ImageView msg_left_wish_img;

    private TextView msg_left_wish_txt;

    private TextView msg_left_wish_reply;

    public LeftHopeMsgViewHolder(JY_Activity jy_activity, View itemView) {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds() {
        msg_left_wish_img = (ImageView) findViewById(R.id.msg_left_wish_img);
        msg_left_wish_txt = (TextView) findViewById(R.id.msg_left_wish_txt);
        msg_left_wish_reply = (TextView) findViewById(R.id.msg_left_wish_reply);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    @Override
    protected void setLeftData(Object... args) {
        msg_left_wish_txt.setText(chatInfo.content);
        // The prefix and subtitle are joined by string concatenation, so a null subtitle appears
        // as the text null after the prefix.
        msg_left_wish_reply.setText(rely + chatInfo.subtitle);
        Glide.with(context).load(chatInfo.fileUrl).placeholder
                (R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image).into
                (msg_left_wish_img);
    }
}
