package com.cyvaza.live.sdk.player.controller.impl.sdk;

import android.content.Context;

/**
 * The room's player controller ({@link com.cyvaza.live.sdk.player.controller.impl.room.LiveRoomSdkImpl})
 * under the name the HN room page creates it by.
 */
public class LiveRoomSdkImpl extends com.cyvaza.live.sdk.player.controller.impl.room.LiveRoomSdkImpl {

    public LiveRoomSdkImpl(Context context) {
        super(context);
    }
}
