/*
 * Shows an image sent by the local user and lets it be previewed full screen. The source is either
 * local content or the base class's message loader. Re-sending hands the local content to the
 * activity's file upload instead of sending over a socket directly.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupImageMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

public class RightImageViewHolder extends BaseImageViewHolder {
    private LinearLayout layout;
    private ImageView image;

    private ChatGroupImageMessage imageMessage;

    public RightImageViewHolder(View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void bindMessage(Object data) {
        // The cast fails with ClassCastException for any other message type. The stored message
        // drives both onClick and sendMessage.
        imageMessage = (ChatGroupImageMessage) data;

        // The load path depends on isLocalImage. The content string is handed over as the image
        // source in the first branch.
        if (imageMessage.isLocalImage()) {
            loadLocalImage(image, imageMessage.getContent());
        } else {
            loadImageMessage(image, imageMessage);
        }
    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_image, null);

        layout = contentView.findViewById(R.id.image_send_content_layout);
        image = contentView.findViewById(R.id.image_send_content_img);

        // Only the image itself listens, so taps on the surrounding layout do not reach onClick.
        image.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.image_send_content_img) {
            // Local images preview from getContent with flag 0. Other images preview from
            // getImagePath with flag 1.
            if (imageMessage.isLocalImage()) {
                previewImage(activity, imageMessage.getContent(), 0);
            } else {
                previewImage(activity, imageMessage.getImagePath(), 1);
            }
        }

        // Runs after the preview branch, so the base class's click handling happens for every
        // click, including ones not on the image.
        super.onClick(v);
    }

    /**
     * The upload is given getContent as the file source plus the last bound imageMessage; the
     * message parameter is ignored, and the activity must be a ChatGroupActivity.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        ((ChatGroupActivity) activity).uploadMessageFile(imageMessage.getContent(), imageMessage);
    }
}
