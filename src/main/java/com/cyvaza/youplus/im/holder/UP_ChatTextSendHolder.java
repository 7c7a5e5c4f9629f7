package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.sent.CIM_SentTextHolder;

import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;

/**
 * Sent text row. The avatar is the logged-in user's.
 */
public class UP_ChatTextSendHolder extends CIM_SentTextHolder<ChatActivity> {

    public static final int LAYOUT_ID = R.layout.up_message_item_sent_text;

    public UP_ChatTextSendHolder(@NonNull Activity context, @NonNull View itemView) {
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
