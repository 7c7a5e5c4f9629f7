/*
 * Base activity for single-host live rooms that routes incoming protocol messages to navigation,
 * dialogs and the room presenter. onLiveMessageReceived dispatches by protocol code: code 1009
 * with process type 2 can send the current user into another room for a quick link-mic, while 1022
 * and 1021 open certification dialogs or notices through CertDialogLauncher and
 * CertNoticeLauncher. handleCustomMessage and handleLiveMessageType return true when a message
 * cannot be handled in the room on screen, and callers read true as permission to navigate away. A
 * force-offline broadcast registered in onCreate is passed on to the room presenter.
 */
package com.cyvaza.live.sdk.hn.ui.singlelive.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import syvelio.mage.jump.route.ActivityLauncher;
import syvelio.mage.jump.route.RouteBuilder;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.linkmic.P2PLinkMicProtocol;
import com.cyvaza.live.protocol.messages.notice.CertMatchProtocol;
import com.cyvaza.live.protocol.messages.notice.CertRefuseProtocol;
import com.cyvaza.live.protocol.messages.notice.CustomMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomActivity;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.route.LiveNavigator;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenter.HNLiveRoomPresenter;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters.CertDialogLauncher;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters.CertNoticeLauncher;

/**
 * 单人直播间Activity
 */
public abstract class SingleLiveRoomActivity extends LiveRoomActivity {

    /**
     * 将匹配成功的用户交给房间Presenter处理
     *
     * @param userIdList 匹配到的用户uid列表，多个uid之间用“,”分隔
     */
    private void notifyPairMatched(String userIdList) {
        // Matches are forwarded only when the presenter is an HNLiveRoomPresenter; otherwise the
        // uid list is dropped without error.
        if (getRoomFragment() != null &&
                getRoomFragment().getRoomPresenter() != null &&
                getRoomFragment().getRoomPresenter() instanceof HNLiveRoomPresenter) {
            ((HNLiveRoomPresenter) (getRoomFragment().getRoomPresenter()))
                    .reportPairMatched(userIdList, new PairMatchListener(this));
        }
    }

    @Override
    public int getStatusBarStyle() {
        return 0;
    }

    @Override
    public int getStatusBarColor() {
        return getColorById(R.color.live_ui_hn_live_room_main);
    }

    /**
     * Returns true when the message cannot be tied to the open room: roomId is empty, there is no
     * room fragment, or the roomId differs. It returns false only when the message names the room
     * currently shown.
     */
    @Override
    public boolean handleCustomMessage(CustomMessage customMessage) {
        if (customMessage == null) {
            return false;
        }

        if (TextUtils.isEmpty(customMessage.roomId)) {
            return true;
        }

        if (getRoomFragment() == null) {
            return true;
        }

        if (!getRoomFragment().getRoomPresenter().getRoomInfo().getRoomId().equals(customMessage.roomId)) {
            return true;
        }

        return false;
    }

    @Override
    public void onCustomMessage(CustomMessage customMessage){

        if(customMessage == null){
            return;
        }
        // 消息不属于当前房间时，交由导航处理
        if (this.handleCustomMessage(customMessage)) {
            // Only messages for another room, or with no room, are navigated; a message for the
            // current room is ignored here.
            LiveNavigator.navigate(this, customMessage, false);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 监听强制下线广播
        registerReceiverActions(new String[]{"com.cyvaza.live.im.force_offline"});
    }

    @Override
    protected void onResume() {
        // The page resume is reported to LiveSdkManager before the base class's onResume runs.
        LiveSdkManager.getInstance().onPageResume(this, 3);
        super.onResume();
    }

    @Override
    public void onLiveMessageReceived(ProtocolMessage message) {
        // Each protocol code is trusted to carry its matching message class; a mismatched code and
        // class would throw ClassCastException.
        if (message.getProtocolCode() == 1009) {
            P2PLinkMicProtocol p2PLinkMicProtocol = (P2PLinkMicProtocol) message;
            if (p2PLinkMicProtocol.getProcessType() == 2) {
                // 判断页面是否可以正常处理当前消息类型
                if (!handleLiveMessageType(p2PLinkMicProtocol.getRoomId(), message)) {
                    return;
                }
                // 执行页面跳转逻辑
                if (LiveSdkManager.getInstance().getCurrentUserId().equals(p2PLinkMicProtocol.targetUser.getUserId())) {
                    RouteBuilder.create("LSDKHNLiveRoom")
                            .put("roomId", p2PLinkMicProtocol.getRoomId())
                            .put("channelId", "9")
                            .put("isQuickLinkMic", true)
                            .put("quickLinkMicParams", "9").go(SingleLiveRoomActivity.this);
                }
            }
        } else if (message.getProtocolCode() == 1022) {
            CertMatchProtocol match = (CertMatchProtocol) message;
            if (CertMatchProtocol.TYPE_INVITE == match.type) {
                CertDialogLauncher.showInviteDialog(this, match.roomId, match.leftUser,
                        match.rightUser, match.content);
            } else if (CertMatchProtocol.TYPE_REJECT == match.type) {
                CertDialogLauncher.showRejectDialog(this, match.roomId, match.leftUser,
                        match.rightUser, match.content);
            } else if (CertMatchProtocol.TYPE_SUCCESS == match.type) {
                // When the match is for the room on screen, a full CertMatchMaker_1001 page is
                // launched with both users' avatars and names; otherwise a success dialog is shown
                // instead.
                if (getRoomFragment() != null &&
                        getRoomFragment().getRoomPresenter().getRoomInfo().getRoomId().equals(match.roomId)) {
                    ActivityLauncher.create("CertMatchMaker_1001")
                            .put("leftAvatarUrl", match.leftUser.getAvatarUrl())
                            .put("rightAvatarUrl", match.rightUser.getAvatarUrl())
                            .put("leftName", match.leftUser.getNickName())
                            .put("rightName", match.rightUser.getNickName())
                            .go(this);
                } else {
                    CertDialogLauncher.showSuccessDialog(this, match.leftUser, match.rightUser);
                }
                // Runs after either branch and builds an id list such as "101,202" from the left
                // and right user ids.
                notifyPairMatched(match.leftUser.getUserId() + "," + match.rightUser.getUserId());
            } else if (CertMatchProtocol.TYPE_NOTIFY == match.type) {
                CertDialogLauncher.showNotifyDialog(this, match.leftUser, match.rightUser);
            }
        } else if (message.getProtocolCode() == 1021) {
            CertRefuseProtocol refuse = (CertRefuseProtocol) message;
            if (CertRefuseProtocol.TYPE_INVITE == refuse.type) {
                CertNoticeLauncher.showInviteNotice(this, refuse.fromUser, refuse.toUser, refuse.content);
            } else if (CertRefuseProtocol.TYPE_REJECT == refuse.type) {
                CertNoticeLauncher.showRejectNotice(this, refuse.fromUser, refuse.toUser, refuse.content);
            } else if (CertRefuseProtocol.TYPE_SUCCESS == refuse.type) {
                CertNoticeLauncher.showSuccessNotice(this, refuse.fromUser, refuse.toUser);
            } else if (CertRefuseProtocol.TYPE_NOTIFY == refuse.type) {
                CertNoticeLauncher.showNotifyNotice(this, refuse.fromUser, refuse.toUser);
            }
        }
    }

    /**
     * Returns true for an empty roomId, a missing fragment, a different room, an active link mic,
     * or a current user who is already on link mic. Otherwise it returns false, and for a 1009
     * message with process type 2 it first cancels the pending invite when canHandleInvite accepts
     * the target user.
     */
    @Override
    public boolean handleLiveMessageType(String roomId, ProtocolMessage pMessage) {
        if (TextUtils.isEmpty(roomId)) {
            return true;
        }

        if (getRoomFragment() == null) {
            return true;
        }

        if (!getRoomFragment().getRoomPresenter().getRoomInfo().getRoomId().equals(roomId)) {
            return true;
        }

        if (getRoomFragment().getRoomPresenter().isInLinkMic()) {
            return true;
        }

        if (getRoomFragment().getRoomPresenter().isLinkMicUser(LiveSdkManager.getInstance().getCurrentUserId())) {
            return true;
        }

        if (pMessage.getProtocolCode() == 1009) {
            P2PLinkMicProtocol p2PLinkMicProtocol = (P2PLinkMicProtocol) pMessage;
            if (p2PLinkMicProtocol.getProcessType() == 2) {
                if (getRoomFragment().getRoomPresenter().canHandleInvite(p2PLinkMicProtocol.targetUser.getUserId())) {
                    getRoomFragment().getRoomPresenter()
                            .getLinkMicManager().cancelInvite();
                }
            }
        }

        return false;
    }


    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        // super runs first, so the base class sees every broadcast before the force-offline check.
        super.onBroadcastReceived(action, intent);
        if ("com.cyvaza.live.im.force_offline".equals(action)) {
            if (getRoomFragment() != null && getRoomFragment().getRoomPresenter() != null) {
                getRoomFragment().getRoomPresenter().onForceOffline();
            }
        }
    }

    @Override
    public boolean handleLiveMessage(ProtocolMessage liveMessage){
        // Only messages whose group is "hnlive" are claimed; a null group gives false because
        // equals is called on the literal.
        if ("hnlive".equals(liveMessage.getGroup())){
            return true;
        }
        return false;
    }
}
