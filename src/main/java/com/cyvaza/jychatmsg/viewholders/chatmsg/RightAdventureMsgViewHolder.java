/*
 * Binds a sent message in the sending-side web card layout. The heading is hidden, and one line of
 * text is picked from chatInfo.title or chatInfo.subtitle and shown next to an image loaded from
 * chatInfo.fileUrl. The chat area gets a white background once, when the views are looked up.
 * Every bind also sets a fixed send status.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;

public class RightAdventureMsgViewHolder extends RightSummaryMsgBaseViewHolder {

    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_right_web;

    public RightAdventureMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    private TextView text_restaurant_title, text_restaurant_content;
    private ImageView image_restaurant;

    @Override
    protected void findSecViewsByIds() {
        text_restaurant_title = (TextView) findViewById(R.id.text_restaurant_title);
        text_restaurant_content = (TextView) findViewById(R.id.text_restaurant_content);
        image_restaurant = (ImageView) findViewById(R.id.image_restaurant);
        // Set once per holder rather than on each bind, because the background never depends on
        // the message.
        s_chat_area.setBackground(new ColorDrawable(Color.WHITE));
    }

    /* ---------------------------

    设置自己的内容

     -----------------------------*/
    @Override
    protected void setRightData(Object... arg) {
        text_restaurant_title.setVisibility(View.GONE);
        // The title wins over the subtitle. Title "A" with subtitle "B" shows "A"; an empty title
        // with subtitle "B" shows "B"; when both are empty, an empty string replaces any old text.
        String content = "";
        if(!StringUtils.isEmpty(chatInfo.title)){
            content = chatInfo.title;
        }else if(!StringUtils.isEmpty(chatInfo.subtitle)){
            content = chatInfo.subtitle;
        }
        text_restaurant_content.setText(content);
        // The status here is a constant, not read from chatInfo, so every message bound by this
        // holder gets the same send status.
        setSendStatus(101);
        Glide.with(context)
                .load(chatInfo.fileUrl)
                .placeholder(R.drawable.placeholder_1_1)
                .error(R.drawable.placeholder_1_1)
                .into(image_restaurant);
    }
}
