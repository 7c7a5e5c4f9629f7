/*
 * Shows a received picture in a box sized by the picture's orientation, then loads
 * chatInfo.fileUrl into that box. findSecViewsByIds must run before setLeftData.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.LeftSummaryMsgBaseViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.MyBaseViewHolder;

/**
 * Function: 图片消息ViewHolder
 *
 */
public class LeftImageMsgViewHolder extends LeftSummaryMsgBaseViewHolder {
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_left_image;

    private ImageView image_chat;

    public LeftImageMsgViewHolder(JY_Activity jy_activity, View itemView) {
        super(jy_activity, itemView);
    }

    @Override
    protected void findSecViewsByIds() {
        image_chat = (ImageView) findViewById(R.id.image_chat);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    @Override
    protected void setLeftData(Object... args) {
        // Only a strictly wider image counts as landscape. For example, 800x600 takes the HORIZION
        // sizes, while 600x600 or 600x800 keep these vertical defaults. The choice uses
        // chatInfo.width and height, not the downloaded bitmap.
        int height = MyBaseViewHolder.DEFAULT_VERTICAL_HEIGHT;
        int width = MyBaseViewHolder.DEFAULT_VERTICAL_WIDTH;
        //处理图片横竖屏显示
        if (chatInfo.width > chatInfo.height) {
            width = MyBaseViewHolder.DEFAULT_HORIZION_WIDTH;
            height = MyBaseViewHolder.DEFAULT_HORIZION_HEIGHT;
        }
        // The box is sized before the load starts. The default drawable serves as both the
        // placeholder and the error image.
        setItemViewSize(image_chat, width, height);
        String imageUrl = chatInfo.fileUrl;
        Glide.with(context).load(imageUrl).placeholder
                (R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image).into
                (image_chat);
    }
}
