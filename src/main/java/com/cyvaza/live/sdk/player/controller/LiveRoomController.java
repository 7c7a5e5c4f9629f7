package com.cyvaza.live.sdk.player.controller;

/**
 * Controls the room's player through the room's life: play, pause, resume and release.
 */
public interface LiveRoomController {

    Object getPlayer();

    void play(String url);

    void replay();

    void pause();

    void resume();

    void release();
}
