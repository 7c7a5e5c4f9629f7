/*
 * Shows a received adventure message as a white card with one line of text and an image.
 * findSecViewsByIds looks up the card views and also paints the base class's f_chat_area white, so
 * that field must already be set when it runs. setLeftData then fills the card from chatInfo on
 * each bind.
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
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.LeftSummaryMsgBaseViewHolder;

/**
 * 冒险消息
 *
 */
public class LeftAdventureMsgViewHolder extends LeftSummaryMsgBaseViewHolder {
    //布局ID
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_left_web;

    private TextView text_restaurant_title;

    private TextView text_restaurant_content;

    private ImageView image_restaurant;

    public LeftAdventureMsgViewHolder(JY_Activity jy_activity, View itemView) {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds() {
        text_restaurant_title = (TextView) findViewById(R.id.text_restaurant_title);
        text_restaurant_content = (TextView) findViewById(R.id.text_restaurant_content);
        image_restaurant = (ImageView) findViewById(R.id.image_restaurant);
        f_chat_area.setBackground(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    /**
     * The title view is always hidden here, so text_restaurant_content carries the only text. The
     * image loads fileUrl with placeholder_1_1 as both the placeholder and the error image.
     */
    @Override
    protected void setLeftData(Object... args) {
        text_restaurant_title.setVisibility(View.GONE);

        // 文字处理
        String title = "";
        // title takes priority over subtitle. For example, an empty title with subtitle "x" shows
        // x, and if both are empty the text stays an empty string.
        if (!StringUtils.isEmpty(chatInfo.title)) {
            title = chatInfo.title;
        } else if (!StringUtils.isEmpty(chatInfo.subtitle)) {
            title = chatInfo.subtitle;
        }
        text_restaurant_content.setText(title);
        // 图片

        Glide.with(context).load(chatInfo.fileUrl).placeholder
                (R.drawable.placeholder_1_1).error(R.drawable.placeholder_1_1).into(image_restaurant);
    }
}
