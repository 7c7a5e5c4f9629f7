// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// the live and file player, a small working replacement on Android's MediaPlayer (see
// MediaPlayback), which plays every type of url the same way. startPlay() answers 0 when the url is
// taken, -1 otherwise.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final MediaPlayback playback;
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config = new TXLivePlayConfig();

    public TXLivePlayer(Context context) {
        playback = new MediaPlayback(context) {
            @Override
            void event(int event, Bundle param) {
                if (listener != null) {
                    listener.onPlayEvent(event, param);
                }
            }
        };
    }

    public void setPlayerView(TXCloudVideoView view) {
        playback.setView(view);
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        playback.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public int startPlay(String url, int type) {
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
}
