/*
 * Renders a received text message. The avatar and the profile jump come from the other side of the
 * conversation, and the text bubble gets the left-side background.
 */
package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.received.CIM_ReceivedTextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.baihe.message.ChatUIBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.libs.framework.util.ProfileNavigator;

/**
 * 描述 接收聊天文本
 */
public class ChatUITextReceHolder extends CIM_ReceivedTextHolder<ChatUIBaiheActivity> {

    public static final int LAYOUT_ID = R.layout.view_baihe_chat_ui_text_rece;

    public ChatUITextReceHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * The URL is read from the hosting activity's current conversation, so every received message
     * in one chat shows the same avatar. Glide center-crops it, skips the fade-in and shows the
     * default circle while loading.
     */
    @Override
    public void initAvatar(CircleImageView imageView) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide
                .with(getActivity())
                .load(getActivity().getConversation().getAvatar())
                .centerCrop()).dontAnimate())
                .placeholder(R.drawable.ic_default_avatar_circle))
                .into(imageView);
    }

    @Override
    public void initTextContent(TextView textView) {
        super.initTextContent(textView);
        // This is set after the base text setup, so this left bubble background is the one left on
        // the view.
        textView.setBackgroundResource(R.drawable.jy_shape_chat_text_bg_left);
    }

    @Override
    public void onAvatarClicked(CircleImageView avatarView) {
        // The integer extra is passed as text, so an extra of 42 reaches the profile screen as
        // "42".
        ProfileNavigator.openProfile(getActivity(), getData().getReceiverPushId(), String.valueOf(getData().getIntExt()));
    }
}
