// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// the on-demand player, a small working replacement on Android's MediaPlayer (see MediaPlayback).
// startPlay() answers 0 when the url is taken, -1 otherwise. Both listeners are told of its events.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private final MediaPlayback playback;
    private ITXVodPlayListener listener;
    private ITXLivePlayListener playListener;
    private TXVodPlayConfig config = new TXVodPlayConfig();

    public TXVodPlayer(Context context) {
        playback = new MediaPlayback(context) {
            @Override
            void event(int event, Bundle param) {
                if (listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, param);
                }
                if (playListener != null) {
                    playListener.onPlayEvent(event, param);
                }
            }
        };
    }

    public void setPlayerView(TXCloudVideoView view) {
        playback.setView(view);
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** The older listener, told of the same events. */
    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        playback.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        playback.setLoop(loop);
    }

    public void setMute(boolean mute) {
        playback.setMute(mute);
    }

    public void setRenderMode(int mode) {
        playback.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public int startPlay(String url) {
        return playback.start(url);
    }

    public int stopPlay(boolean clearLastFrame) {
        return playback.stop();
    }

    public void pause() {
        playback.pause();
    }

    public void resume() {
        playback.resume();
    }

    public void seek(int seconds) {
        playback.seek(seconds);
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public int getWidth() {
        return playback.videoWidth();
    }

    public int getHeight() {
        return playback.videoHeight();
    }
}
