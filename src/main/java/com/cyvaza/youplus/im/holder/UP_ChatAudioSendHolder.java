/*
 * Customizes the sent-audio message row for ChatActivity with the user's own avatar, a playback
 * animation, a destroyed label and a send or upload spinner. initProgressBar acts on the message
 * status: status 1 shows the spinner and asks the activity to send, 3 only shows it, and 4 hides
 * it and runs checkAudioFile. checkAudioFile checks the local attachment file and may ask the
 * activity to upload it.
 */
package com.cyvaza.youplus.im.holder;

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
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;

import java.io.File;

public class UP_ChatAudioSendHolder extends CIM_SentAudioHolder<ChatActivity> {

    public static final int LAYOUT_ID = R.layout.up_message_item_sent_audio;

    private ImageView ivPlayAnimation;
    private TextView upDestroy;
    AnimationDrawable animationDrawable;

    public UP_ChatAudioSendHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    /**
     * 检测语音相关配置
     */
    private void checkAudioFile(ProgressBar loadingProgressBar) {
        // An empty path sets the attachment status to 1. A path whose file is missing is set to
        // null and the method calls itself once, which lands in the empty branch. For example, a
        // deleted local file gives path null, then status 1, then the spinner shows and
        // uploadAttachment is called.
        if (StringUtils.isEmpty(getMessage().getAttachmentPath())) {
            getMessage().setAttachmentStatus(1);
        } else {
            if (!new File(getMessage().getAttachmentPath()).exists()) {
                // 本地文件不存在时清空路径后重新检查
                getMessage().setAttachmentPath(null);
                checkAudioFile(loadingProgressBar);
                // The return keeps the outer call from running the status checks again after the
                // recursive call has already run them.
                return;
            }
        }

        // Status 1 starts the upload, 3 only shows the spinner, and any other value hides it.
        if (getMessage().getAttachmentStatus() == 1) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            getActivity().uploadAttachment(getData());
        } else if (getMessage().getAttachmentStatus() == 3) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void findViews() {
        super.findViews();
        ivPlayAnimation = findViewById(R.id.cim_iv_audio_play_animation);
        upDestroy = itemView.findViewById(R.id.up_destroy);
    }

    @Override
    public void loadData() {
        super.loadData();
        // isBooleanExt on the message data decides whether the destroyed label shows; this runs
        // after super.loadData, which binds the rest of the row.
        if (getData().isBooleanExt()) {
            upDestroy.setText("已销毁");
            upDestroy.setVisibility(View.VISIBLE);
        } else {
            upDestroy.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAvatar(CircleImageView avatar) {
        // Without a cached avatar URL, the default image is set directly instead of asking Glide
        // to load an empty value.
        if (StringUtils.isEmpty(UserCache.getInstance().avatarUrl)) {
            avatar.setImageResource(R.drawable.ic_default_avatar_circle);
        } else {
            Glide
                    .with(getActivity())
                    .load(UserCache.getInstance().avatarUrl)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_avatar_circle)
                    .into(avatar);
        }
    }

    /**
     * 加载动画
     */
    @Override
    public void initPlayAnimation(ImageView ivPlayAnimation) {
        // This follows the same pattern as the received row, but with the sent-side animation and
        // static frame.
        animationDrawable = (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.chat_sent_audio_palying);
        ivPlayAnimation.setBackgroundResource(R.drawable.ic_chat_audio_sent_3);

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
            // 1500 ms gives 1.5, which Math.round shows as 2''; the text color is forced to white
            // here.
            float floatTime = (float) time / 1000;
            float width = Math.round(floatTime * 10);
            tv_play_time.setVisibility(View.VISIBLE);
            tv_play_time.setTextColor(Color.WHITE);
            tv_play_time.setText(Math.round(floatTime) + "''");
        }
    }

    /**
     * 加载消息发送进度条
     */
    @Override
    public void initProgressBar(ProgressBar loadingProgressBar) {
        // Only status 4 leads into checkAudioFile; status 1 hands the whole message to
        // sendMessage, and 3 just shows the spinner.
        if (getMessage().getMessageStatus() == 1) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            getActivity().sendMessage(getData());
        } else if (getMessage().getMessageStatus() == 3) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
            if (getMessage().getMessageStatus() == 4)
                checkAudioFile(loadingProgressBar);
        }
    }

    @Override
    public void onAvatarClicked(CircleImageView avatar) {
        // 点击自己的头像，不用响应
    }

    @Override
    public void startAnimation() {
        ivPlayAnimation.setBackgroundDrawable(animationDrawable);
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void stopAnimation() {
        if (animationDrawable.isRunning())
            animationDrawable.stop();
        ivPlayAnimation.setBackgroundResource(R.drawable.ic_chat_audio_sent_3);
    }
}
