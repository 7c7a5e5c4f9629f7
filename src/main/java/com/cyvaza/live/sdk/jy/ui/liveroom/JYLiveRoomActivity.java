/*
 * A live room page that decides whether incoming custom messages open another room and ignores
 * protocol messages from the hnlive source. onCreate also registers a force-offline broadcast, and
 * on receipt the event is tracked and the room presenter is told. Before each resume the user role
 * is set from the SDK's anchor flag.
 */
package com.cyvaza.live.sdk.jy.ui.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import syvelio.mage.jump.builder.EventTrackerSimple;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomActivity;
import com.cyvaza.live.sdk.jy.ui.navigation.LiveRoomNavigator;

/**
 * LSDK直播间，额外注册了强制下线广播
 */
public abstract class JYLiveRoomActivity extends LiveRoomActivity {

    /**
     * Returns false, meaning the message is not acted on, for a null message or for a type-1
     * message naming the room already shown. Every other case returns true, including a type-1
     * message with an empty room id. With current room "a", roomId "a" gives false and roomId "b"
     * gives true.
     */
    @Override
    public boolean handleCustomMessage(CustomMessage message) {
        if (message == null) {
            return false;
        }
        if (message.type == 1) {
            if (TextUtils.isEmpty(message.roomId)) {
                return true;
            }
            // Needs room info and roomId whenever a room fragment has a presenter.
            if (getRoomFragment() != null && getRoomFragment().getRoomPresenter() != null
                    && getRoomFragment().getRoomPresenter().getRoomInfo().getRoomId().equals(message.roomId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onCustomMessage(CustomMessage message) {
        if (handleCustomMessage(message)) {
            if (message != null) {
                // Runs only when handleCustomMessage returns true, which never happens for null,
                // so the null check here never rejects a message.
                LiveRoomNavigator.openRoom(this, message, true);
            }
        }
    }

    /** The base's custom message, handed on under the name this page takes it by. */
    @Override
    public void onCustomMessage(com.cyvaza.live.protocol.model.custom.CustomMessage customMessage) {
        // A null message stays null, so handleCustomMessage rejects it.
        onCustomMessage(customMessage == null ? null : new CustomMessage(customMessage));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 额外注册的广播接受器
        registerBroadcastActions(new String[]{"com.cyvaza.live.im.force_offline"});
    }

    @Override
    protected void onResume() {

        // Role 2 for an anchor, 1 otherwise, set before super.onResume() runs.
        if (LiveSdkManager.getInstance().isAnchor()) {
            LiveSdkManager.getInstance().setUserRole(this, 2);
        } else {
            LiveSdkManager.getInstance().setUserRole(this, 1);
        }

        super.onResume();
    }

    @Override
    public boolean shouldHandleMessage(String action, ProtocolMessage message) {
        if (TextUtils.isEmpty(action)) {
            return true;
        }

        if (getRoomFragment() == null) {
            return true;
        }

        // The action string is compared with the current room id, and a match is the only case
        // that returns false.
        if (getRoomFragment().getRoomPresenter().getRoomInfo().getRoomId().equals(action)) {
            return false;
        }

        return true;
    }

    @Override
    public void onBroadcastReceive(String action, Intent intent) {
        // The base class handles the broadcast first, then the force-offline action is handled
        // here.
        super.onBroadcastReceive(action, intent);

        // 被其他设备，踢下线
        if ("com.cyvaza.live.im.force_offline".equals(action)) {
            EventTrackerSimple.create("LSDK_Force_Offline").send(this);
            if (getRoomFragment() != null && getRoomFragment().getRoomPresenter() != null) {
                getRoomFragment().getRoomPresenter().onForceOffline();
            }
        }

    }

    @Override
    public boolean shouldHandleProtocolMessage(ProtocolMessage message) {
        // Messages from the hnlive source are refused, and all others are accepted.
        if ("hnlive".equals(message.getSource())) {
            return false;
        }

        return true;
    }
}
