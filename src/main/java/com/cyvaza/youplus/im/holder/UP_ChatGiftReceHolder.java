/*
 * Customizes the received GIF message row for ChatActivity: it fills the avatar from the
 * activity's chat user and opens that user's profile when the avatar is tapped.
 */
package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.received.CIM_ReceiveGifHolder;
import syvelio.mage.jump.launcher.EventTrackerSimple;

import com.bumptech.glide.Glide;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;

public class UP_ChatGiftReceHolder extends CIM_ReceiveGifHolder<ChatActivity> {

    public static final int LAYOUT_ID = R.layout.cim_message_item_received_gif;

    public UP_ChatGiftReceHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void initAvatar(CircleImageView avatar) {
        // Glide shows the circular default avatar while loading, and dontAnimate skips the
        // crossfade.
        Glide
                .with(getActivity())
                .load(getActivity().getChatUser().getAvatar())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default_avatar_circle)
                .into(avatar);
    }

    /**
     * The profile page is launched by name, with the chat user's quid passed as the "uid" extra.
     */
    @Override
    public void onAvatarClicked(CircleImageView avatar) {
        // 查看对方的用户资料页
        EventTrackerSimple.create("UPlusUserInfoActivity").putExtra("uid", getActivity().getChatUser().getQuid()).launch(getActivity());
    }
}
