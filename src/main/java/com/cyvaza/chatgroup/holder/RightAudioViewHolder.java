/*
 * Shows a sent voice message whose width grows with its duration, shows an animated icon while it
 * is the adapter's playing audio, and plays it when tapped. The message content is either a remote
 * http address or a local file path. Remote audio is played from the chat audio cache when a
 * non-empty copy exists there. Otherwise downloadAudio fetches it and RightAudioDownloadListener
 * receives the expected local path. Playback goes through the shared AudioPlayer with a
 * RightAudioPlayListener for this holder, and a status change uploads the content file through
 * ChatGroupActivity.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.adapters.ChatGroupAdapter;
import com.cyvaza.chatgroup.bean.message.ChatGroupAudioMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;

import java.io.File;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.cache.CachePathManager;
import syvelio.mage.log.LogUtils;
import syvelio.mage.utils.StringUtils;

/**
 * 内容：右边音频消息视图
 */

public class RightAudioViewHolder extends BaseAudioViewHolder {

    /**
     * 布局文件里的控件声明
     */
    private RelativeLayout contentLayout;
    private TextView durationText;

    ChatGroupAudioMessage audioMessage;
    ImageView audioIcon;


    public RightAudioViewHolder(View convertView, Activity activity, ChatGroupAdapter adapter) {
        super(convertView, activity, adapter);
        // Assigns the inherited adapter field, which bindMessage uses to look up the playing audio
        // id.
        this.adapter = adapter;
    }

    @Override
    public View createContentView() {
        // 加载布局文件，并获取控件
        View view = View.inflate(activity, R.layout.jy_chat_group_chat_msg_send_audio, null);
        // 布局
        contentLayout = (RelativeLayout) view.findViewById(R.id.audio_send_content_layout);
        audioIcon = (ImageView) view.findViewById(R.id.audio_send_content_img);
        durationText = (TextView) view.findViewById(R.id.audio_send_content_len);

        // 设置监听器
        contentLayout.setOnClickListener(this);

        return view;
    }

    // 点击事件、播放音频消息

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audio_send_content_layout) {
            String url = audioMessage.getContent();
            LogUtils.d("url=" + url);
            // Any address starting with http, including https, counts as remote; everything else
            // is treated as a local path and played as is.
            if (url.startsWith("http")) {
                LogUtils.d("远程路径");
                String path = CachePathManager.getInstance().getPath("cache_chat_audio");
                String filename = url2Filename(url);
                String localPath = path + File.separator + filename;
                LogUtils.d("localPath=" + localPath);
                File file = new File(localPath);
                // A file that exists but is empty counts as not downloaded, so a zero-length
                // leftover is fetched again.
                if (file.exists() && file.length() > 0) {
                    LogUtils.d("已下载，播放");
                    playAudio(localPath);
                } else {
                    LogUtils.d("未下载，下载");
                    downloadAudio(url, path, filename, new RightAudioDownloadListener(this, localPath));
                }
            } else {
                LogUtils.d("本地路径");
                playAudio(url);
            }
        }
        super.onClick(v);
    }

    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {
        // Uploads only when the content path is non-empty, and it uses the bound audioMessage
        // rather than the message argument.
        if (!StringUtils.isEmpty(audioMessage.getContent())) {
            ((ChatGroupActivity) activity).uploadMessageFile(audioMessage.getContent(), audioMessage);
        }
    }

    /**
     * 绑定消息数据
     */
    @Override
    public void bindMessage(Object msg) {
        this.audioMessage = (ChatGroupAudioMessage) msg;
        // 计算尺寸
        long time = (int) audioMessage.getDuration();
        // 获得布局参数并设置
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = computeAudioWidth(time);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LogUtils.d("RightAudio.computeWidth=" + computeAudioWidth(time));
        contentLayout.setLayoutParams(params);
        // 绑定数据
        durationText.setText(String.valueOf((time + 999) / 1000) + "s");

        // 判断是否正在播放，是的话就显示帧动画，不是就显示静止帧
        if (audioMessage.getContent().equals(adapter.getPlayingAudioId())) {
            // The playing state matches when the content equals the adapter's playing audio id.
            // The animation is a background drawable, so the foreground bitmap is cleared to
            // reveal it and the AnimationDrawable is started explicitly.
            audioIcon.setBackgroundResource(R.drawable.jy_chat_group_record_anim_send);
            audioIcon.setImageBitmap(null);
            ((AnimationDrawable) audioIcon.getBackground()).start();
        } else {
            audioIcon.setImageResource(R.drawable.jy_chat_group_audio_send03);
        }
    }

    protected void playAudio(String path) {
        // Each play sets a new RightAudioPlayListener for this holder on the shared player before
        // starting the given path.
        AudioPlayer.getInstance(activity).setPlayListener(new RightAudioPlayListener(this)).play(path);
    }

    /**
     * Sending forwards to onMessageStatusChanged, which starts the upload.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
