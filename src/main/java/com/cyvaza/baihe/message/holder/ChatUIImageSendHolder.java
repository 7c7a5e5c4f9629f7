/*
 * Renders a sent image message in the chat screen and sets its avatar. The avatar always shows the
 * logged-in user from UserCache rather than anything stored in the message, and tapping it does
 * nothing.
 */
package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.sent.CIM_SentImageHolder;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.baihe.message.ChatUIBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.framework.cache.UserCache;

/**
 * 描述 聊天界面 发送图文类型的消息项
 */
public class ChatUIImageSendHolder extends CIM_SentImageHolder<ChatUIBaiheActivity> {

    public static final int LAYOUT_ID = R.layout.view_baihe_chat_ui_image_send;

    public ChatUIImageSendHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * When the cached user has no avatar URL, the default circle drawable is set directly with no
     * Glide request. Otherwise Glide loads the URL center-cropped, skips the fade-in and shows
     * that same drawable while loading.
     */
    @Override
    public void initAvatar(CircleImageView imageView) {
        if(StringUtils.isEmpty(UserCache.getUser().avatarUrl)){
            imageView.setImageResource(R.drawable.ic_default_avatar_circle);
        }else{
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide
                    .with(getActivity())
                    .load(UserCache.getUser().avatarUrl)
                    .centerCrop()).dontAnimate())
                    .placeholder(R.drawable.ic_default_avatar_circle))
                    .into(imageView);
        }
    }

    @Override
    public void onAvatarClicked(CircleImageView imageView) {

    }
}
