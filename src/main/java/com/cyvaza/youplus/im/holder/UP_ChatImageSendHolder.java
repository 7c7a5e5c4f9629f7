package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.sent.CIM_SentImageHolder;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;

/**
 * Sent image row. The avatar is the logged-in user's.
 */
public class UP_ChatImageSendHolder extends CIM_SentImageHolder<ChatActivity> {

    public static final int LAYOUT_ID = R.layout.up_message_item_sent_image;

    public UP_ChatImageSendHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void initAvatar(CircleImageView avatar) {
        UP_ChatAvatars.showOwn(getActivity(), avatar);
    }

    @Override
    public void onAvatarClicked(CircleImageView avatar) {
        // 点击自己的头像，不用响应
    }
}
