/*
 * Shows a received image message: binding passes the image view and the message to
 * loadImageMessage from the base class, and tapping the image opens a preview of the message's
 * image path.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupImageMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

/**
 * 内容：收到的图片消息
 */

public class LeftImageViewHolder extends BaseImageViewHolder {

    /**
     * 布局文件里的控件声明
     */
    private ImageView imageView;
    private LinearLayout contentLayout;

    /**
     * Set by bindMessage; onClick reads its image path, so the holder must be bound before the
     * image is tapped.
     */
    private ChatGroupImageMessage imageMessage;

    public LeftImageViewHolder(View convertView, Activity activity) {
        super(convertView, activity);
    }

    @Override
    public void bindMessage(Object msg) {
        this.imageMessage = (ChatGroupImageMessage) msg;
        loadImageMessage(imageView, imageMessage);
    }

    @Override
    public View createContentView() {
        // 加载布局文件，并获取控件
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_receive_image, null);
        // 布局
        contentLayout = (LinearLayout) view.findViewById(R.id.image_rece_content_layout);
        // 图片
        imageView = (ImageView) view.findViewById(R.id.image_rece_content_img);

        // 设置监听器
        imageView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_rece_content_img) {
            // The preview uses the image path with flag 1, while the sent GIF holder passes 0 for
            // the same argument.
            previewImage(activity, imageMessage.getImagePath(), 1);
        }
        super.onClick(v);
    }

    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {

    }

    /**
     * Sending only forwards to onMessageStatusChanged, which is empty here.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
