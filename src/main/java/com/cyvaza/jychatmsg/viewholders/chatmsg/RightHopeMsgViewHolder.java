/*
 * Binds a sent wish-reply card. chatInfo.content fills the wish text, chatInfo.subtitle is shown
 * after a fixed reply prefix, and chatInfo.fileUrl is loaded into the image with Glide, with one
 * drawable used as both placeholder and error image.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.Mage;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;

public class RightHopeMsgViewHolder extends RightSummaryMsgBaseViewHolder {

    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_right_wish;
    /**
     * Resolved once, when the class is first initialized, through the Mage application context.
     * That context must therefore exist before this class is first used, and later resource
     * changes are not picked up.
     */
    private static final String rely = Mage.getInstance().getContext().getString(R.string.hope_rely);

    public RightHopeMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    private ImageView msg_right_wish_img;
    private TextView msg_right_wish_txt;
    private TextView msg_left_right_reply;

    @Override
    protected void findSecViewsByIds() {
        msg_right_wish_img = (ImageView) findViewById(R.id.msg_right_wish_img);
        msg_right_wish_txt = (TextView) findViewById(R.id.msg_right_wish_txt);
        msg_left_right_reply = (TextView) findViewById(R.id.msg_left_right_reply);
    }

    @Override
    protected void setRightData(Object ... arg){
        msg_right_wish_txt.setText(chatInfo.content);
        // The prefix is a literal here, not the resource string above. Because of string
        // concatenation, a null subtitle appears as the text null after the prefix.
        msg_left_right_reply.setText("回复:"+chatInfo.subtitle);
        Glide.with(context)
                .load(chatInfo.fileUrl)
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(msg_right_wish_img);
    }
}
