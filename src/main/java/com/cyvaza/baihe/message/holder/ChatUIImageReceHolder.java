/*
 * Received image bubble built on a chat kit holder and tied to ChatUIBaiheActivity. It shows the
 * conversation's avatar and opens that person's profile when the avatar is tapped; the image
 * itself is left to the base holder.
 */
package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.received.CIM_ReceiveImageHolder;

import com.bumptech.glide.Glide;
import com.cyvaza.baihe.message.ChatUIBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.libs.framework.util.ProfileNavigator;

/**
 * 图片消息的接收气泡
 */
public class ChatUIImageReceHolder extends CIM_ReceiveImageHolder<ChatUIBaiheActivity> {

    public static final int LAYOUT_ID = R.layout.view_baihe_chat_ui_image_rece;

    public ChatUIImageReceHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void initAvatar(CircleImageView civAvatar) {
        // The avatar URL comes from the activity's conversation, not from the message, and it is
        // center-cropped with no fade-in.
        Glide
                .with(getActivity())
                .load(getActivity().getConversation().getAvatar())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default_avatar_circle)
                .into(civAvatar);
    }

    @Override
    public void onAvatarClicked(CircleImageView civAvatar) {
        // Passes the receiver push id and the int extra, as a string, to the profile screen, the
        // same way the received voice holder does.
        ProfileNavigator.open(getActivity(), getData().getReceiverPushId(), String.valueOf(getData().getIntExt()));
    }

}
