/*
 * Opens room dialogs: a user card built with the current room info, and a guard rank list for a
 * user. Protocol dispatch passes unchanged to the parent.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.liveroom.dialog.JYLiveRoomGuardRankDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.UserCardDialog;

/**
 * Description:处理牵扯到弹窗类的面板
 */

public abstract class JYLiveRoomAlertPanelFragment extends JYLiveRoomContainerFragment {

    @Override
    public void showUserCard(LiveUser user) {
        // The card gets whatever getRoomInfo() returns at the moment it opens.
        new UserCardDialog(this, user, true, getRoomInfo()).show();
    }

    @Override
    public void showGuardRank(LiveUser user) {
        JYLiveRoomGuardRankDialog dialog = new JYLiveRoomGuardRankDialog(this, user);
        dialog.show();
    }

    @Override
    public void dispatchProtocol(ProtocolMessage message) {
        // Only delegates, adding no handling of its own.
        super.dispatchProtocol(message);
    }

}
