/*
 * Renders a sent text message in the chat screen. The avatar comes from the logged-in user in
 * UserCache rather than from the message, and the bubble uses the right-side background. Tapping
 * the avatar does nothing.
 */
package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.sent.CIM_SentTextHolder;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.baihe.message.ChatUIBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.framework.cache.UserCache;

/**
 * 描述 发送聊天文本
 */
public class ChatUITextSendHolder extends CIM_SentTextHolder<ChatUIBaiheActivity> {

    public static final int LAYOUT_ID = R.layout.view_baihe_chat_ui_text_send;

    public ChatUITextSendHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * With no cached avatar URL, the default circle drawable is set directly and Glide is not
     * called. Otherwise Glide loads the URL center-cropped, without animation, showing the same
     * drawable as a placeholder.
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
    public void initTextContent(TextView textView) {
        super.initTextContent(textView);
        // This is applied after the base text setup, so the right-side bubble background is what
        // remains on the view. It mirrors the left one used for received text.
        textView.setBackgroundResource(R.drawable.jy_shape_chat_text_bg_right);
    }

    @Override
    public void onAvatarClicked(CircleImageView avatarView) {
    }
}
