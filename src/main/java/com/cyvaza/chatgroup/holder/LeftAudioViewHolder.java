/*
 * Row for a received voice message. Each bind inflates a new audio bubble, sizes it from the clip
 * length and shows the length in seconds. It shows a status icon until the message is marked sent,
 * and runs a playing animation when the adapter reports this URL as the one playing. A tap marks
 * the message, then plays the cached file from the chat audio cache or downloads it there first,
 * using the group-scoped filename from the base class.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.cache.CacheHelper;
import syvelio.mage.log.Logger;

import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.adapters.ChatGroupAdapter;
import com.cyvaza.chatgroup.audio.AudioPlayerManager;
import com.cyvaza.chatgroup.bean.message.ChatGroupAudioMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

import java.io.File;

/**
 * 接收语音
 */

public class LeftAudioViewHolder extends BaseAudioViewHolder
{
    // 音频控制器
    private AudioPlayerManager audioManager;

    private RelativeLayout contentLayout;

    ImageView contentIcon;
    private TextView contentLenText;

    // 消息状态图标
    private ImageView statusIcon;
    /**
     * Same adapter object that the base class stores in adapter; it is read here for the id of the
     * audio currently playing.
     */
    ChatGroupAdapter chatAdapter;

    ChatGroupAudioMessage audioMessage;

    private boolean played;

    public LeftAudioViewHolder(View itemView, Activity activity, ChatGroupAdapter chatAdapter)
    {
        super(itemView, activity, chatAdapter);
        this.chatAdapter = chatAdapter;
        audioManager = AudioPlayerManager.getInstance(activity);
    }

    @Override
    public View createContentView()
    {
        View contentView = View.inflate(activity, R.layout.jy_chat_group_chat_msg_receive_audio, null);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.audio_rece_content_layout);
        contentIcon = (ImageView) contentView.findViewById(R.id.audio_rece_content_img);
        contentLenText = (TextView) contentView.findViewById(R.id.audio_rece_content_len);
        statusIcon = (ImageView) contentView.findViewById(R.id.audio_rece_content_status);
        // Only the bubble is a click target; avatar taps reach onClick through the listeners the
        // base class wired.
        contentLayout.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void bindMessage(Object message)
    {
        audioMessage = (ChatGroupAudioMessage) message;

        long audioDuration = (int) audioMessage.getDuration();

        // 动态改变View宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // The cast requires contentLayout's parent in the inflated layout to be a LinearLayout.
        params.width = computeAudioWidth(audioDuration);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        Logger.d("RightAudio.computeWidth=" + computeAudioWidth(audioDuration));
        contentLayout.setLayoutParams(params);
        // The label rounds up by whole seconds. 2 500 ms shows "3s", while the width uses 2 s. An
        // exact 3 000 ms shows "3s".
        contentLenText.setText(((audioDuration + 999) / 1000) + "s");

        // onClick sets sent to true, so after the first tap this icon stays hidden on every rebind
        // of the same message.
        if (audioMessage.isSent())
        {
            statusIcon.setVisibility(View.GONE);
        }
        else
        {
            statusIcon.setVisibility(View.VISIBLE);
        }

        // getAudioUrl() must not be null; a null playing id from the adapter just compares
        // unequal.
        if (audioMessage.getAudioUrl().equals(chatAdapter.getPlayingAudioId()))
        {
            // 播放动画
            contentIcon.setBackgroundResource(R.drawable.jy_chat_group_record_anim_rece);
            // Clearing the foreground bitmap lets the animated background show. The background
            // resource must be an animation-list for the AnimationDrawable cast to succeed.
            contentIcon.setImageBitmap(null);
            AnimationDrawable animationDrawable = (AnimationDrawable) contentIcon.getBackground();
            animationDrawable.start();
        }
        else
        {
            // 静态图
            contentIcon.setImageResource(R.drawable.jy_chat_group_audio_receive03);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.audio_rece_content_layout)
        {
            // Set on the bound message object itself, so later binds of that same object see the
            // change.
            audioMessage.setSent(true);
            statusIcon.setVisibility(View.GONE);

            // 判断本地是否有此文件，没有，则进行下载
            String audioUrl = audioMessage.getAudioUrl();
            Logger.d("url=" + audioUrl);
            String localAudioPath =
                    CacheHelper.getInstance().getDirPath("cache_chat_audio");
            String localAudioFilename = url2Filename(audioUrl);

            // Uses the same directory and name that are passed to downloadAudio below, so a
            // finished download is found here on the next tap.
            String localFile = localAudioPath + File.separator + localAudioFilename;

            Logger.d("localPath=" + localFile);
            File f = new File(localFile);

            // A zero-length file counts as missing and is downloaded again.
            if (f.exists() && f.length() > 0)
            {
                Logger.d("已下载，播放");
                playAudio(localFile);
            }
            else
            {
                Logger.d("未下载，下载");
                // The full local path is passed to LeftAudioDownloadListener along with this
                // holder.
                downloadAudio(audioUrl, localAudioPath, localAudioFilename, new LeftAudioDownloadListener(this, localFile));
            }
        }

        // Runs the base handling for every click, because this holder is also the click listener
        // for the avatar area.
        super.onClick(v);
    }

    /**
     * 播放音频
     *
     * @param localFilePath 本地已下载好的文件路径
     */
    protected void playAudio(String localFilePath)
    {
        // Each play installs a new AudioPlayListener bound to this holder on the AudioPlayer
        // instance before starting playback.
        AudioPlayer.getInstance(activity)
                .setListener(new AudioPlayListener(this))
                .play(localFilePath);
    }

    @Override
    public void sendMessage(ChatGroupMessage message)
    {

    }
}
