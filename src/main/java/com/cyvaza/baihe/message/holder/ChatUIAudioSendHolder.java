/*
 * Sent voice-message row built on a chat kit holder and tied to ChatUIBaiheActivity. Besides the
 * avatar, length label and play animation, initProgressBar checks the message status on each bind:
 * status 1 triggers sendMessage on the activity, and status 4 runs checkAudioFile. checkAudioFile
 * resolves where the audio file is and may ask the activity to handle the voice through
 * onVoiceClick, showing the spinner while that attachment work is under way.
 */
package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.viewholders.messages.sent.CIM_SentAudioHolder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.baihe.message.ChatUIBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.framework.cache.UserCache;

import java.io.File;

public class ChatUIAudioSendHolder extends CIM_SentAudioHolder<ChatUIBaiheActivity> {

    public static final int LAYOUT_ID = R.layout.view_baihe_chat_ui_audio_send;

    private ImageView ivPlayAnimation;

    AnimationDrawable animationDrawable;

    public ChatUIAudioSendHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();

        ivPlayAnimation = (ImageView) findViewById(R.id.cim_iv_audio_play_animation);

    }

    @Override
    public void initAvatar(CircleImageView civAvatar) {
        // An empty avatar sets the default image directly and skips the Glide request.
        if (StringUtils.isEmpty(UserCache.getUser().avatar)) {
            civAvatar.setImageResource(R.drawable.ic_default_avatar_circle);
        } else {
            Glide
                    .with(getActivity())
                    .load(UserCache.getUser().avatar)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_avatar_circle)
                    .into(civAvatar);
        }
    }

    @Override
    public void initPlayAnimation(ImageView ivPlayAnim) {
        // Uses the send-side animation and still frame, while the playing or stopped logic matches
        // the received holder.
        animationDrawable = (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.record_anim_send);
        ivPlayAnim.setBackgroundResource(R.drawable.audio_send_3);
        if (getMessage().isPlaying()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void initPlayTimeText(TextView tvPlayTime) {
        // Milliseconds become whole seconds, so 4500 shows as 4'. The label is drawn in white
        // here, and non-positive durations hide it.
        Long runningTime = getMessage().getRunningTime();
        if (runningTime <= 0) {
            tvPlayTime.setVisibility(View.GONE);
        } else {
            tvPlayTime.setVisibility(View.VISIBLE);
            tvPlayTime.setTextColor(Color.WHITE);
            tvPlayTime.setText((runningTime / 1000) + "'");
        }
    }

    @Override
    public void initProgressBar(ProgressBar progressBar) {
        Logger.logWithTag("Coder", "ChatUIAudioSendHolder.initProgressBar");
        // Status 1 shows the spinner and hands the message to the activity to send; status 3 only
        // shows the spinner.
        if (getMessage().getMessageStatus() == 1) {
            progressBar.setVisibility(View.VISIBLE);
            getActivity().sendMessage(getData());
        } else if (getMessage().getMessageStatus() == 3) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            // Any other status hides the spinner, and only status 4 then goes on to check the
            // audio attachment.
            if (getMessage().getMessageStatus() == 4) {
                checkAudioFile(progressBar);
            }
        }
    }

    private void checkAudioFile(ProgressBar progressBar) {
        // A message with no stored path gets attachment status 1, which the check below turns into
        // an onVoiceClick request.
        if (StringUtils.isEmpty(getMessage().getAttachmentPath())) {
            getMessage().setAttachmentStatus(1);
        } else {
            File file = new File(getMessage().getAttachmentPath());
            // If the path points to a missing file, the path is cleared and the check runs again,
            // now taking the no-path branch. The outer call returns at once, so the status
            // handling below runs only once.
            if (!file.exists()) {
                getMessage().setAttachmentPath(null);
                checkAudioFile(progressBar);
                return;
            }
        }

        // Attachment status 1 shows the spinner and calls onVoiceClick, status 3 only shows the
        // spinner, and any other value hides it.
        if (getMessage().getAttachmentStatus() == 1) {
            progressBar.setVisibility(View.VISIBLE);
            getActivity().onVoiceClick(getData());
        } else if (getMessage().getAttachmentStatus() == 3) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the user's own avatar on a sent voice row does nothing.
     */
    @Override
    public void onAvatarClicked(CircleImageView civAvatar) {

    }

    @Override
    public void startAnimation() {
        // Sets the animation as the background and starts it only if it is not already running.
        // stopAnimation restores the still frame.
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
        ivPlayAnimation.setBackgroundResource(R.drawable.audio_send_3);
    }

}
