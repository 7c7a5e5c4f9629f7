// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// the on-demand player, a small working replacement on Android's MediaPlayer (see MediaPlayback,
// PlayerControls). startPlay() answers 0 when the url is taken, -1 otherwise. Both listeners are
// told of its events.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

public class TXVodPlayer extends PlayerControls {

    private ITXVodPlayListener listener;
    private TXVodPlayConfig config = new TXVodPlayConfig();

    public TXVodPlayer(Context context) {
        super(context);
    }

    @Override
    void onPlayEvent(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
        super.onPlayEvent(event, param);
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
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

    public int startPlay(String url) {
        return playback.start(url);
    }

    public int getWidth() {
        return playback.videoWidth();
    }

    public int getHeight() {
        return playback.videoHeight();
    }
}
