/*
 * Renders an outgoing link-style message as a card with a title, a subtitle and a preview image,
 * inside the right-aligned bubble frame that RightSummaryMsgBaseViewHolder provides. The base
 * constructor inflates LAYOUT_ID into the bubble area and then calls findSecViewsByIds, so the
 * card views are bound before any data arrives.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;

public class RightWebMsgViewHolder extends RightSummaryMsgBaseViewHolder{
    public final static int LAYOUT_ID = R.layout.adapter_chat_msg_right_web;
    /**
     * These fields have no initializers because they are assigned during the super constructor. An
     * explicit initializer would run afterwards and reset them.
     */
    private ImageView image_restaurant;
    private TextView text_restaurant_title;
    private TextView  text_restaurant_content;
    public RightWebMsgViewHolder(JY_Activity context, View onlyOneView) {
        super(context, onlyOneView);
    }

    @Override
    protected void findSecViewsByIds() {

        text_restaurant_title = (TextView) findViewById(R.id.text_restaurant_title);
        text_restaurant_content = (TextView) findViewById(R.id.text_restaurant_content);


        image_restaurant = (ImageView) findViewById(R.id.image_restaurant);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    @Override
    protected void setRightData(Object... datas) {
        // This method runs last in the base setData, after setSendStatus(chatInfo.sendStatus). The
        // fixed status call below therefore overrides the stored status, so this card never shows
        // the progress or failure indicator.
        text_restaurant_title.setText(chatInfo.content);
        text_restaurant_content.setText(chatInfo.subtitle);
        // 101: 发送成功
        setSendStatus(101);
        // Glide shows the same default drawable while the image loads and when the URL fails.
        Glide.with(context)
                .load(chatInfo.fileUrl)
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(image_restaurant);
    }
}
