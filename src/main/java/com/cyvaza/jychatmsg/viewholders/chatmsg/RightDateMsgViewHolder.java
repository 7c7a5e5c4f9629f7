/*
 * Binds a sent card message. chatInfo.content fills the title, chatInfo.g_name fills the second
 * line, and chatInfo.fileUrl is loaded into the image with Glide, with one drawable used as both
 * placeholder and error image.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;

public class RightDateMsgViewHolder extends RightSummaryMsgBaseViewHolder {

    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_right_date;

    public RightDateMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    private ImageView image_date;
    private TextView text_date_title, text_date_content;

    @Override
    protected void findSecViewsByIds() {
        image_date = (ImageView) findViewById(R.id.image_date);
        text_date_title = (TextView) findViewById(R.id.text_date_title);
        text_date_content = (TextView) findViewById(R.id.text_date_content);
    }

    @Override
    protected void setRightData(Object... arg) {
        // The text comes from content and g_name, not from title and subtitle as in the web and
        // red-packet holders.
        text_date_title.setText(chatInfo.content);
        text_date_content.setText(chatInfo.g_name);
        // The placeholder shows while the image loads, and the same drawable stays if fileUrl
        // cannot be loaded.
        Glide.with(context)
                .load(chatInfo.fileUrl)
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(image_date);
    }
}
