package com.cyvaza.live.sdk.player.controller.impl.room;

import android.content.Context;

import com.cyvaza.live.sdk.player.LiveRoomPlayer;
import com.cyvaza.live.sdk.player.controller.LiveRoomController;

/**
 * The room controller on the live player stand-in (stubs/com/tencent/rtmp, a small player on
 * MediaPlayer): a video SDK is not rebuilt. It plays one stream url at a time.
 */
public class LiveRoomSdkImpl implements LiveRoomController {

    private final LiveRoomPlayer player;

    public LiveRoomSdkImpl(Context context) {
        player = new LiveRoomPlayer(context);
    }

    @Override
    public LiveRoomPlayer getPlayer() {
        return player;
    }

    @Override
    public void play(String url) {
        player.play(url);
    }

    @Override
    public void replay() {
        player.replay();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void release() {
        player.stop();
    }
}
