package com.cyvaza.live.sdk.base.ui.liveroom.state;

/**
 * The room's look for its state: background resource (0: none), default background resource
 * (0: none) and background colour.
 */
public class LiveRoomState {

    private final boolean open;
    private int backgroundRes;
    private int defaultBackgroundRes;
    private final int backgroundColor;

    public LiveRoomState(boolean open) {
        this.open = open;
        this.backgroundColor = open ? 0xFF2B2233 : 0xFF000000;
    }

    public boolean isOpen() {
        return open;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getDefaultBackgroundRes() {
        return defaultBackgroundRes;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
