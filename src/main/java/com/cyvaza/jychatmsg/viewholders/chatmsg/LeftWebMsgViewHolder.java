/*
 * Binds a received link-style card. chatInfo.content becomes the heading, chatInfo.subtitle the
 * description, and chatInfo.fileUrl is loaded into the image with Glide. One drawable serves both
 * as the placeholder during loading and as the image when the load fails.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.LeftSummaryMsgBaseViewHolder;

public class LeftWebMsgViewHolder extends LeftSummaryMsgBaseViewHolder {

    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_left_web;

    public LeftWebMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    /**
     * These views are assigned in findSecViewsByIds and read in setLeftData, so that lookup must
     * have run before the first bind.
     */
    private TextView text_restaurant_title, text_restaurant_content;
    private ImageView image_restaurant;

    @Override
    protected void findSecViewsByIds() {
        text_restaurant_title = (TextView) findViewById(R.id.text_restaurant_title);
        text_restaurant_content = (TextView) findViewById(R.id.text_restaurant_content);
        image_restaurant = (ImageView) findViewById(R.id.image_restaurant);
    }

    /* ---------------------------

    设置子类自己的view内容

     -----------------------------*/
    @Override
    protected void setLeftData(Object... arg) {
        text_restaurant_title.setText(chatInfo.content);
        text_restaurant_content.setText(chatInfo.subtitle);
        Glide.with(context)
                .load(chatInfo.fileUrl)
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(image_restaurant);
    }
}
