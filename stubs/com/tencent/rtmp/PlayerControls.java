// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// the controls TXLivePlayer and TXVodPlayer share, on one MediaPlayback; the older listener
// (ITXLivePlayListener) is told of each event.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

abstract class PlayerControls {

    final MediaPlayback playback;
    private ITXLivePlayListener playListener;

    PlayerControls(Context context) {
        playback = new MediaPlayback(context) {
            @Override
            void event(int event, Bundle param) {
                onPlayEvent(event, param);
            }
        };
    }

    void onPlayEvent(int event, Bundle param) {
        if (playListener != null) {
            playListener.onPlayEvent(event, param);
        }
    }

    public void setPlayerView(TXCloudVideoView view) {
        playback.setView(view);
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public void setRenderMode(int mode) {
        playback.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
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
