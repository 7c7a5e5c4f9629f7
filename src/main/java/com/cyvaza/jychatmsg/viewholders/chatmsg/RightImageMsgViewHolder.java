/*
 * Binds a sent picture. The image view is sized to one of two fixed boxes, depending on whether
 * the picture is wider than it is tall. Glide then fills it from chatInfo.localFile if that file
 * is still on disk, and from chatInfo.fileUrl otherwise. A local copy therefore takes precedence
 * over the remote URL.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.view.View;
import android.widget.ImageView;

import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.MyBaseViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;

import java.io.File;

public class RightImageMsgViewHolder extends RightSummaryMsgBaseViewHolder {

    /* ---------------------------

    聊天中图片  -- 右侧
     -----------------------------*/
    public static final int LAYOUT_ID = R.layout.adapter_chat_msg_right_image;

    public RightImageMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return LAYOUT_ID;
    }

    private ImageView image_chat;

    @Override
    protected void findSecViewsByIds() {
        image_chat = (ImageView) findViewById(R.id.image_chat);
    }

    @Override
    protected void setRightData(Object... arg) {
        //大小设置
        int width;
        int height;
        // Only a strictly wider picture gets the horizontal box. For example, 800x600 is
        // horizontal, while 600x600, 600x800, or a 0x0 size all get the vertical box.
        if (chatInfo.width > chatInfo.height) {
            width = MyBaseViewHolder.DEFAULT_HORIZION_WIDTH;
            height = MyBaseViewHolder.DEFAULT_HORIZION_HEIGHT;
        } else {
            width = MyBaseViewHolder.DEFAULT_VERTICAL_WIDTH;
            height = MyBaseViewHolder.DEFAULT_VERTICAL_HEIGHT;
        }
        // The view is sized before loading, so both the placeholder and the loaded image appear in
        // the chosen box.
        setItemViewSize(image_chat, width, height);

        /*图片展示*/
        if (StringUtils.isEmpty(chatInfo.localFile)) {
            String url = chatInfo.fileUrl;
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(image_chat);
        } else {
            File file = new File(chatInfo.localFile);
            // The existence check runs on every bind, so once the local file is deleted, later
            // binds switch to the URL.
            if (file.exists()) {
                Glide.with(context)
                        .load(file)
                        .placeholder(R.drawable.jy_default_unlogin_image)
                        .error(R.drawable.jy_default_unlogin_image)
                        .into(image_chat);
            } else {
                String url = chatInfo.fileUrl;
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.jy_default_unlogin_image)
                        .error(R.drawable.jy_default_unlogin_image)
                        .into(image_chat);
            }
        }
    }
}
