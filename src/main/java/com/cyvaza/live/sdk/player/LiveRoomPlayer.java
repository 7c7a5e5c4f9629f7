package com.cyvaza.live.sdk.player;

import android.content.Context;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The room's stream player, on the live player (stubs/com/tencent/rtmp), with the camera's beauty
 * processor.
 */
public class LiveRoomPlayer {

    private final TXLivePlayer player;
    private final BeautyProcessor beautyProcessor = new BeautyProcessor();
    private String url;

    public LiveRoomPlayer(Context context) {
        player = new TXLivePlayer(context);
    }

    /** The start page's player, before its page is known ({@link #init}). */
    public LiveRoomPlayer() {
        this(syvelio.mage.MageContext.getInstance().getContext());
    }

    /** The start page's preview needs nothing of the player: the pusher shows the camera. */
    public void init(Context context) {
    }

    /** The camera's beauty filter can be chosen ({@link #getBeautyProcessor}). */
    public static boolean isBeautyEnabled() {
        return true;
    }

    /** No custom processing of the camera's frames (there is no camera here). */
    public static boolean isVideoProcessEnabled() {
        return false;
    }

    public BeautyProcessor getBeautyProcessor() {
        return beautyProcessor;
    }

    public void setPlayerView(TXCloudVideoView view) {
        player.setPlayerView(view);
    }

    /** Plays the stream at the url; an empty url stops what plays. */
    public void play(String url) {
        stop();
        this.url = url;
        if (url != null && !url.isEmpty()) {
            player.startPlay(url, url.contains(".flv") ? TXLivePlayer.PLAY_TYPE_LIVE_FLV : TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }
    }

    public void replay() {
        play(url);
    }

    public String getUrl() {
        return url;
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stopPlay(true);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }
}
