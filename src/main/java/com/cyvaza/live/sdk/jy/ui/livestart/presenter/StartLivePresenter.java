package com.cyvaza.live.sdk.jy.ui.livestart.presenter;

import android.app.Activity;

import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.live.sdk.beans.StartLiveInfo;

/** The JY start page's way into the room: the live IM logged in first, the started room entered. */
public class StartLivePresenter {

    private final Activity activity;

    public StartLivePresenter(Activity activity) {
        this.activity = activity;
    }

    /** Logs the user in to the live IM if not yet, so that the room's messages reach the page. */
    public void start() {
        String token = LiveSdkManager.getInstance().getUserToken();
        if (token != null && !token.isEmpty() && !LiveRoomManager.getInstance().isInitialized()) {
            LiveRoomManager.getInstance().init(token);
        }
    }

    /** Enters the room started, as its anchor. */
    public void enterRoom(StartLiveInfo info) {
        RouteBuilder.build("LSDKLiveRoom").put("roomId", info.liveId).put("isAnchor", true).go(activity);
    }
}
