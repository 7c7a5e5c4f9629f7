// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// the live and file player, a small working replacement on Android's MediaPlayer (see
// MediaPlayback, PlayerControls), which plays every type of url the same way. startPlay() answers
// 0 when the url is taken, -1 otherwise.
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePlayer extends PlayerControls {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private TXLivePlayConfig config = new TXLivePlayConfig();

    public TXLivePlayer(Context context) {
        super(context);
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public int startPlay(String url, int type) {
        return playback.start(url);
    }
}
