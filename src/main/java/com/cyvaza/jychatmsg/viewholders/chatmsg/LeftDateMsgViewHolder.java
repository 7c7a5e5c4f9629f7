/*
 * Shows a received date message as an image with two lines of text. findSecViewsByIds must run
 * before setLeftData, which copies chatInfo fields into the views on every bind and ignores args.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.LeftSummaryMsgBaseViewHolder;

/**
 * 约会消息
 *
 */
public class LeftDateMsgViewHolder extends LeftSummaryMsgBaseViewHolder {

    // 约会消息布局ID
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_left_date;

    /** 约会图片 */
    private ImageView image_date;

    /** 约会文字说明 */
    private TextView text_date_title;

    /** 约会文字内容 */
    private TextView text_date_content;

    public LeftDateMsgViewHolder(JY_Activity jy_activity, View itemView) {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds() {
        image_date = (ImageView) findViewById(R.id.image_date);
        text_date_title = (TextView) findViewById(R.id.text_date_title);
        text_date_content = (TextView) findViewById(R.id.text_date_content);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    @Override
    protected void setLeftData(Object... args) {
        // text_date_title shows chatInfo.content and text_date_content shows chatInfo.g_name. The
        // image loads fileUrl with the default drawable as both the placeholder and the error
        // image.
        text_date_title.setText(chatInfo.content);
        text_date_content.setText(chatInfo.g_name);
        Glide.with(context).load(chatInfo.fileUrl).placeholder(R.drawable.jy_default_unlogin_image).error
                (R.drawable.jy_default_unlogin_image).into(image_date);
    }
}
