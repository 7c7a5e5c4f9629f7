package com.cyvaza.common.live.protocol.events;

/**
 * An event of a live room, known by its type.
 */
public class LiveEvent {

    private final int type;

    public LiveEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
