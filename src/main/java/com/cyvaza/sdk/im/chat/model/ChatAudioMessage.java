package com.cyvaza.sdk.im.chat.model;

import android.text.TextUtils;

/**
 * 语音消息：播放状态，以及语音的格式与地址。
 */
public class ChatAudioMessage extends ChatMessage {

    private boolean playing;
    private String audioType;
    private String audioPath;

    public ChatAudioMessage(com.cyvaza.sdk.im.db.entity.ChatMessage message) {
        super(message);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    @Override
    public String getAudioUrl() {
        return TextUtils.isEmpty(audioPath) ? super.getAudioUrl() : audioPath;
    }
}
