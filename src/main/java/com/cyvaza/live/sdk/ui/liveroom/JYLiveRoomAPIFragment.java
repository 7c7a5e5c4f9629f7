/*
 * Holds incoming protocol messages until room info is loaded. It drops messages that exclude the
 * current user. onRoomInfo replays the held messages through dispatchProtocol and clears them.
 * Anchors then run the room's pending task, and audience members start keep-alive. The public
 * entry points choose the anchor or audience variant by room role, and finish the host activity
 * when no room info exists.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;

import java.util.ArrayList;

/**
 * 对外开放的API部分
 */

public abstract class JYLiveRoomAPIFragment extends JYLiveRoomTriggerFragment {

    /*********************************以下为消息处理*************************************************/

    private ArrayList<ProtocolMessage> pendingMessages = new ArrayList<>();

    @Override
    public void dispatchProtocol(ProtocolMessage message) {
        if (message != null) {

            // 协议排除了当前用户时不处理
            for (LiveUser protoUser : message.getExcludedUsers()) {
                // Compares by user id with the SDK's current user; one match discards the whole
                // message.
                if (protoUser.getUserId().equals(LiveSdkManager.getInstance().getUserId())) {
                    return;
                }
            }

            // Without room info a message is queued instead of dispatched, keeping its arrival
            // order for the replay.
            if (getRoomInfo() != null) {
                super.dispatchProtocol(message);
            } else {
                // 房间信息未就绪，先缓存协议
                pendingMessages.add(message);
            }

        }
    }

    @Override
    public void onRoomInfo(LiveRoomBean roomBean) {
        // The parent handles the new room first; the held messages are replayed afterwards.
        super.onRoomInfo(roomBean);

        // 先消化缓存的协议
        if (pendingMessages.size() > 0) {
            for (int i = 0; i < pendingMessages.size(); i++) {
                // Replay goes back through dispatchProtocol, so the exclusion check and the
                // room-info check apply again.
                dispatchProtocol(pendingMessages.get(i));
            }
            pendingMessages.clear();
        }

        if (getRoomInfo().isAnchor()) {
            // 拉到roomInfo后执行挂起的任务
            if (getRoomInfo() != null && getRoomInfo().getPendingTask() != null) {
                getRoomInfo().getPendingTask().execute();
            }
        } else {
            // 拉到roomInfo，开启保活消息
            startKeepAlive();
        }

    }

    /**
     * This method and the three below share one pattern: no room info finishes the activity, an
     * anchor gets the anchor variant, and anyone else gets the audience variant.
     */
    public void requestPermissions() {
        if (getRoomInfo() == null) {
            getActivity().finish();
        } else if (getRoomInfo().isAnchor()) {
            requestAnchorPermissions();
        } else {
            requestAudiencePermissions();
        }
    }

    public void handleNetworkChange() {
        if (getRoomInfo() == null) {
            getActivity().finish();
        } else if (getRoomInfo().isAnchor()) {
            handleAnchorNetworkChange();
        } else {
            handleAudienceNetworkChange();
        }
    }

    public void followAndExit() {
        if (getRoomInfo() == null) {
            getActivity().finish();
        } else if (getRoomInfo().isAnchor()) {
            anchorFollowAndExit();
        } else {
            audienceFollowAndExit();
        }
    }

    public void showLinkPanel2() {
        if (getRoomInfo() == null) {
            getActivity().finish();
        } else if (getRoomInfo().isAnchor()) {
            showAnchorLinkPanel();
        } else {
            showAudienceLinkPanel();
        }
    }

}
