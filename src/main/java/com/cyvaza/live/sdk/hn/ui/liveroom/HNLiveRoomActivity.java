/*
 * Routes server pushes for one live platform into dialogs, notices and room navigation while this
 * room page is in front. handleLiveMessage admits only protocol messages from the "hnlive"
 * platform, and onLiveMessageReceived then branches on the message code: 1009 for quick link-mic,
 * 1022 for cert match and 1021 for cert refuse. handleCustomMessage and handleLiveMessageType both
 * compare a message's room id with the room the base class's fragment and presenter show; true
 * means "elsewhere", so the caller opens another room. The force-offline broadcast registered in
 * onCreate is passed to the same presenter.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.custom.CertMatchMessage;
import com.cyvaza.live.protocol.messages.custom.CertRefuseMessage;
import com.cyvaza.live.protocol.messages.custom.CustomMessage;
import com.cyvaza.live.protocol.messages.linkmic.QuickLinkMicMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomActivity;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenter.HNLiveRoomPresenter;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters.CertDialogLauncher;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters.CertNoticeLauncher;
import com.cyvaza.live.sdk.hn.ui.navigation.LiveNavigator;

import syvelio.mage.router.builder.ActivityLauncher;
import syvelio.mage.router.builder.RouteBuilder;

public abstract class HNLiveRoomActivity extends LiveRoomActivity {
    /**
     * Does nothing unless a fragment exists and its presenter is an HNLiveRoomPresenter; callers
     * pass both user ids joined by a comma, for example "u1,u2".
     */
    private void sendMatchNotice(String userId) {
        if (getRoomFragment() != null && getRoomFragment().getPresenter() != null && (getRoomFragment().getPresenter() instanceof HNLiveRoomPresenter)) {
            ((HNLiveRoomPresenter) getRoomFragment().getPresenter()).notifyCertMatched(userId, new MatchNoticeCallback(this));
        }
    }

    // False when the message is scoped to the room that is currently shown.
    @Override
    public boolean handleCustomMessage(CustomMessage customMessage) {
        if (customMessage == null) {
            return false;
        }
        // The checks short-circuit, so the room lookup runs only for scope type 1 with a room id.
        // For example, scope 1 with room "r1" while "r1" is shown gives false; with "r2" shown it
        // gives true. The presenter is not null-checked on this path.
        return customMessage.scopeType != 1 || TextUtils.isEmpty(customMessage.roomId) || getRoomFragment() == null || !getRoomFragment().getPresenter().getRoomInfo().getRoomId().equals(customMessage.roomId);
    }

    @Override
    public void onCustomMessage(CustomMessage customMessage) {
        // Only messages that handleCustomMessage marks as belonging elsewhere reach the navigator;
        // a null message is dropped here.
        if (customMessage != null && handleCustomMessage(customMessage)) {
            LiveNavigator.open(this, customMessage, true);
        }
    }

    /** The base's custom message, handed on under the name this page takes it by. */
    @Override
    public void onCustomMessage(com.cyvaza.live.protocol.model.custom.CustomMessage customMessage) {
        // A null argument stays null, so the overload above ignores it rather than wrapping it.
        onCustomMessage(customMessage == null ? null : new CustomMessage(customMessage));
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registered after super.onCreate so the base can deliver this action to
        // onBroadcastReceived below.
        registerBroadcastActions(new String[]{"com.cyvaza.live.im.force_offline"});
    }

    @Override
    protected void onResume() {
        // Registers this page as the top activity before the base class's resume logic runs.
        LiveSdkManager.getInstance().setTopActivity(this, 3);
        super.onResume();
    }

    @Override
    public void onLiveMessageReceived(ProtocolMessage protocolMessage) {
        if (protocolMessage.getCode() == 1009) {
            // The cast relies on code 1009 always carrying a QuickLinkMicMessage; any other class
            // under that code throws ClassCastException.
            QuickLinkMicMessage quickLinkMicMessage = (QuickLinkMicMessage) protocolMessage;
            if (quickLinkMicMessage.getAction() != 2) {
                return;
            }
            // Opens the target room with quick link-mic when the current user is the one invited
            if (handleLiveMessageType(quickLinkMicMessage.getRoomId(), protocolMessage) && LiveSdkManager.getInstance().getUserId().equals(quickLinkMicMessage.user.getUserId())) {
                RouteBuilder.create("LSDKHNLiveRoom").put("roomId", quickLinkMicMessage.getRoomId()).put("channelId", "9").put("isQuickLinkMic", true).put("quickLinkMicParams", "9").start(this);
            }
        } else if (protocolMessage.getCode() == 1022) {
            // A status that matches none of the four constants falls through and shows nothing.
            CertMatchMessage certMatchMessage = (CertMatchMessage) protocolMessage;
            if (CertMatchMessage.STATUS_APPLY == certMatchMessage.status) {
                CertDialogLauncher.showApplyDialog(this, certMatchMessage.roomId, certMatchMessage.leftUser, certMatchMessage.rightUser, certMatchMessage.extra);
            } else if (CertMatchMessage.STATUS_INVITED == certMatchMessage.status) {
                CertDialogLauncher.showInvitedDialog(this, certMatchMessage.roomId, certMatchMessage.leftUser, certMatchMessage.rightUser, certMatchMessage.extra);
            } else if (CertMatchMessage.STATUS_AGREED == certMatchMessage.status) {
                // With no fragment or presenter, the match is treated as being in another room. An
                // agreed match in another room gets a dialog; one in this room opens the
                // full-screen page.
                if (getRoomFragment() == null || getRoomFragment().getPresenter() == null || !getRoomFragment().getPresenter().getRoomInfo().getRoomId().equals(certMatchMessage.roomId)) {
                    CertDialogLauncher.showAgreedDialog(this, certMatchMessage.leftUser, certMatchMessage.rightUser);
                } else {
                    ActivityLauncher.create("CertMatchMaker_1001").put("leftAvatarUrl", certMatchMessage.leftUser.getAvatarUrl()).put("rightAvatarUrl", certMatchMessage.rightUser.getAvatarUrl()).put("leftName", certMatchMessage.leftUser.getNickName()).put("rightName", certMatchMessage.rightUser.getNickName()).start(this);
                }
                // Runs after either the dialog or the full-screen page, so the presenter is told
                // about every agreed match.
                sendMatchNotice(certMatchMessage.leftUser.getUserId() + "," + certMatchMessage.rightUser.getUserId());
            } else if (CertMatchMessage.STATUS_REFUSED == certMatchMessage.status) {
                CertDialogLauncher.showRefusedDialog(this, certMatchMessage.leftUser, certMatchMessage.rightUser);
            }
        } else if (protocolMessage.getCode() == 1021) {
            // Code 1021 uses notices instead of dialogs; only the apply and invited notices
            // receive the extra field.
            CertRefuseMessage certRefuseMessage = (CertRefuseMessage) protocolMessage;
            if (CertRefuseMessage.STATUS_APPLY == certRefuseMessage.status) {
                CertNoticeLauncher.showApplyNotice(this, certRefuseMessage.roomId, certRefuseMessage.user, certRefuseMessage.extra);
            } else if (CertRefuseMessage.STATUS_INVITED == certRefuseMessage.status) {
                CertNoticeLauncher.showInvitedNotice(this, certRefuseMessage.roomId, certRefuseMessage.user, certRefuseMessage.extra);
            } else if (CertRefuseMessage.STATUS_AGREED == certRefuseMessage.status) {
                CertNoticeLauncher.showAgreedNotice(this, certRefuseMessage.roomId, certRefuseMessage.user);
            } else if (CertRefuseMessage.STATUS_REFUSED == certRefuseMessage.status) {
                CertNoticeLauncher.showRefusedNotice(this, certRefuseMessage.roomId, certRefuseMessage.user);
            }
        }
    }

    // Returns false when the message belongs to the current room and is handled here.
    @Override
    public boolean handleLiveMessageType(String roomId, ProtocolMessage protocolMessage) {
        // All five conditions must hold: a room id is given, a fragment exists, its room id
        // matches, the room has not ended and the current user is not on mic. Only then is the
        // message treated as local.
        if (!TextUtils.isEmpty(roomId) && getRoomFragment() != null && getRoomFragment().getPresenter().getRoomInfo().getRoomId().equals(roomId) && !getRoomFragment().getPresenter().isRoomEnded() && !getRoomFragment().getPresenter().isOnMic(LiveSdkManager.getInstance().getUserId())) {
            if (protocolMessage.getCode() == 1009) {
                QuickLinkMicMessage quickLinkMicMessage = (QuickLinkMicMessage) protocolMessage;
                // Refreshes the link-mic list when the invited user is already queued in this
                // room, so the queue display catches up.
                if (quickLinkMicMessage.getAction() == 2 && getRoomFragment().getPresenter().isInMicQueue(quickLinkMicMessage.user.getUserId())) {
                    getRoomFragment().getPresenter().getLinkMicPresenter().refresh();
                }
            }
            return false;
        }
        // Returned for an empty id, no fragment, another room, an ended room or a user already on
        // mic.
        return true;
    }

    @Override
    public void onBroadcastReceived(String str, Intent intent) {
        super.onBroadcastReceived(str, intent);
        // super runs first so the base handling happens either way; the presenter is told only
        // when fragment and presenter both exist.
        if ("com.cyvaza.live.im.force_offline".equals(str) && getRoomFragment() != null && getRoomFragment().getPresenter() != null) {
            getRoomFragment().getPresenter().onForceOffline();
        }
    }

    @Override
    public boolean handleLiveMessage(ProtocolMessage protocolMessage) {
        // Exact, case-sensitive comparison; a null platform gives false.
        return "hnlive".equals(protocolMessage.getPlatform());
    }
}
