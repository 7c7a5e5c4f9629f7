/*
 * Customizes the received-audio message row for ChatActivity: the avatar and the profile link come
 * from the activity's chat user, and a frame animation shows playback. initPlayAnimation loads the
 * animation and chooses start or stop from the message's playing state. startAnimation and
 * stopAnimation swap the view between that animation and a static frame.
 */
package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.received.CIM_ReceivedAudioHolder;

import com.bumptech.glide.Glide;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;
import syvelio.mage.jump.launcher.EventTrackerSimple;

/**
 * 音频消息接受Holder
 */
public class UP_ChatAudioReceHolder extends CIM_ReceivedAudioHolder<ChatActivity> {
    public static final int LAYOUT_ID = R.layout.cim_message_item_received_audio;

    private ImageView ivPlayAnimation;
    AnimationDrawable animationDrawable;

    public UP_ChatAudioReceHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();
        // The view is looked up after super.findViews() so the base views exist first;
        // startAnimation and stopAnimation use this field, not the parameter passed to
        // initPlayAnimation.
        ivPlayAnimation = findViewById(R.id.cim_iv_audio_play_animation);
    }

    @Override
    public void initAvatar(CircleImageView avatar) {
        Glide
                .with(getActivity())
                .load(getActivity().getChatUser().getAvatar())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default_avatar_circle)
                .into(avatar);
    }

    /**
     * 加载动画
     */
    @Override
    public void initPlayAnimation(ImageView ivPlayAnimation) {
        // A fresh drawable is loaded on each bind and the static frame is set first; isPlaying
        // then decides, so a recycled row shows this message's state, not the previous one's.
        animationDrawable = (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.chat_rece_audio_playing);
        ivPlayAnimation.setBackgroundResource(R.drawable.ic_chat_audio_received_3);
        if (getMessage().isPlaying())
            startAnimation();
        else
            stopAnimation();
    }

    /**
     * 加载语音时间
     */
    @Override
    public void initPlayTimeText(TextView tv_play_time) {
        Long time = getMessage().getRunningTime();
        if (time <= 0)
            tv_play_time.setVisibility(View.GONE);
        else {
            // Milliseconds become seconds and round to the nearest whole one, so 2600 gives 2.6
            // and shows 3''; a time of zero or less hides the label instead.
            float floatTime = (float) time / 1000;
            float width = Math.round(floatTime * 10);
            tv_play_time.setVisibility(View.VISIBLE);

            tv_play_time.setText(Math.round(floatTime) + "''");
        }
    }

    @Override
    public void onAvatarClicked(CircleImageView avatar) {
        // 查看对方的用户资料页
        EventTrackerSimple.create("UPlusUserInfoActivity").putExtra("uid", getActivity().getChatUser().getQuid()).launch(getActivity());
    }

    @Override
    public void startAnimation() {
        ivPlayAnimation.setBackgroundDrawable(animationDrawable);
        // The animation starts only when it is not already running, so repeated calls do not
        // restart the frames.
        if (!animationDrawable.isRunning())
            animationDrawable.start();
    }

    @Override
    public void stopAnimation() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        ivPlayAnimation.setBackgroundResource(R.drawable.ic_chat_audio_received_3);
    }
}
