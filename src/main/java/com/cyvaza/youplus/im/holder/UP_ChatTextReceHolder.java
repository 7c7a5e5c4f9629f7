package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.received.CIM_ReceivedTextHolder;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;

/**
 * Received text row. The avatar is the chat partner's, and a tap opens their profile.
 */
public class UP_ChatTextReceHolder extends CIM_ReceivedTextHolder<ChatActivity> {

    public static final int LAYOUT_ID = R.layout.up_message_item_received_text;

    public UP_ChatTextReceHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void initAvatar(CircleImageView avatar) {
        UP_ChatAvatars.showPartner(getActivity(), avatar);
    }

    @Override
    public void onAvatarClicked(CircleImageView avatar) {
        UP_ChatAvatars.openPartner(getActivity());
    }
}
