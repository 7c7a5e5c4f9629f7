/*
 * Received voice-message row built on a chat kit holder and tied to ChatUIBaiheActivity. It loads
 * the conversation's avatar, shows the clip length in whole seconds, and switches the play
 * indicator between a frame animation and a still frame according to whether the message is
 * playing. startAnimation and stopAnimation work on the indicator view found in findViews, using
 * the drawable loaded in initPlayAnimation.
 */
package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.received.CIM_ReceivedAudioHolder;

import com.bumptech.glide.Glide;
import com.cyvaza.baihe.message.ChatUIBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.libs.framework.util.ProfileNavigator;

public class ChatUIAudioReceHolder extends CIM_ReceivedAudioHolder<ChatUIBaiheActivity> {

    public static final int LAYOUT_ID = R.layout.view_baihe_chat_ui_audio_rece;

    private ImageView ivPlayAnimation;

    AnimationDrawable animationDrawable;

    public ChatUIAudioReceHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();

        // Looked up after the base views are found; startAnimation and stopAnimation both use it.
        ivPlayAnimation = (ImageView) findViewById(R.id.cim_iv_audio_play_animation);

    }

    @Override
    public void initAvatar(CircleImageView civAvatar) {
        Glide
                .with(getActivity())
                .load(getActivity().getConversation().getAvatar())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default_avatar_circle)
                .into(civAvatar);
    }

    @Override
    public void initPlayAnimation(ImageView ivPlayAnim) {
        // A new animation drawable is loaded on each bind, so a recycled row never keeps a
        // previous row's running animation object.
        animationDrawable = (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.record_anim);
        ivPlayAnim.setBackgroundResource(R.drawable.audio_receive_3);
        // The playing flag picks the state, so a row scrolled back into view resumes or stays
        // still to match playback.
        if (getMessage().isPlaying()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void initPlayTimeText(TextView tvPlayTime) {
        Long runningTime = getMessage().getRunningTime();
        // Zero or negative durations hide the length label instead of showing 0'.
        if (runningTime <= 0) {
            tvPlayTime.setVisibility(View.GONE);
        } else {
            tvPlayTime.setVisibility(View.VISIBLE);
            // Milliseconds are cut down to whole seconds by integer division; 4500 shows as 4'.
            tvPlayTime.setText((runningTime / 1000) + "'");
        }
    }

    @Override
    public void onAvatarClicked(CircleImageView civAvatar) {
        // Opens the profile using the receiver push id, with the int extra passed as a string.
        ProfileNavigator.open(getActivity(), getData().getReceiverPushId(), String.valueOf(getData().getIntExt()));
    }

    @Override
    public void startAnimation() {
        // The animation becomes the background first; start is skipped if it is already running.
        ivPlayAnimation.setBackgroundDrawable(animationDrawable);

        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void stopAnimation() {
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        // After stopping, the still frame is restored so the indicator does not freeze on a middle
        // frame.
        ivPlayAnimation.setBackgroundResource(R.drawable.audio_receive_3);
    }

}
