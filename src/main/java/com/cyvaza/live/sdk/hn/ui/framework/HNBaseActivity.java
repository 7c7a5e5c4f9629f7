/*
 * Base page for the HN screens that reacts to incoming live messages. It claims only messages from
 * the hnlive module, sends handled custom messages to a live room, and registers itself as current
 * page 3 on each resume. Received messages are split by type code. One code may open the live room
 * for a quick link-mic when the current user sent it, and two others open certification dialogs or
 * notices chosen by the message's action type. The two overloads that take the base's model types
 * convert their argument and hand it to this page's overloads.
 */
package com.cyvaza.live.sdk.hn.ui.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.live.protocol.message.live.QuickLinkMicMessage;
import com.cyvaza.live.protocol.message.system.CertMatchMessage;
import com.cyvaza.live.protocol.message.system.CertRefuseMessage;
import com.cyvaza.live.protocol.message.system.CustomMessage;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.hn.ui.navigation.LiveNavigator;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters.CertDialogLauncher;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters.CertNoticeLauncher;

public abstract class HNBaseActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleLiveMessage(ProtocolMessage message) {
        // Only the module name decides; a message with any other module, or a null module, returns
        // false.
        if( "hnlive".equals(message.getModule())){
            return true;
        }
        return false;
    }

    @Override
    public void onCustomMessage(CustomMessage message) {
        // A null message is skipped, and navigation happens only when handleCustomMessage accepts
        // the message.
        if (message != null && handleCustomMessage(message)) {
            LiveNavigator.navigateToRoom(this, message, false);
        }
    }

    @Override
    protected void onResume() {
        // The page is registered as current before the base's onResume runs.
        LiveSdkManager.getInstance().setCurrentPage(this, 3);
        super.onResume();
    }

    @Override
    public void onLiveMessageReceived(ProtocolMessage message) {
        if (message.getMessageType() == 1009) {
            // The type code fixes the class here, so the cast relies on type 1009 always arriving
            // as a QuickLinkMicMessage.
            QuickLinkMicMessage linkMicMessage = (QuickLinkMicMessage) message;
            if (linkMicMessage.getMode() == 2) {
                // Only mode 2 goes on, and only if handleLiveMessageType accepts the room;
                // otherwise the message is dropped.
                if (!handleLiveMessageType(linkMicMessage.getRoomId(), message)) {
                    return;
                }

                // The room is opened only when the current user is the sender, so link-mic
                // messages from other users do nothing here.
                if (LiveSdkManager.getInstance().getUid().equals(linkMicMessage.sender.getUserId())) {
                    RouteBuilder.route("LSDKHNLiveRoom")
                            .put("roomId", linkMicMessage.getRoomId())
                            .put("channelId", "9")
                            .putBoolean("isQuickLinkMic", true)
                            .put("quickLinkMicParams", "9")
                            .start(this);
                }
            }
        } else if (message.getMessageType() == 1022) {
            CertMatchMessage certMatchMessage = (CertMatchMessage) message;

            // Action types one to four each pick their own dialog. Types three and four pass only
            // the name and the extra, and any other action type does nothing.
            if (CertMatchMessage.ACTION_TYPE_ONE == certMatchMessage.actionType) {
                CertDialogLauncher.launchPrimary(this, certMatchMessage.targetId, certMatchMessage.targetName,
                        certMatchMessage.extra, certMatchMessage.flag);
            } else if (CertMatchMessage.ACTION_TYPE_TWO == certMatchMessage.actionType) {
                CertDialogLauncher.launchSecondary(this, certMatchMessage.targetId, certMatchMessage.targetName,
                        certMatchMessage.extra, certMatchMessage.flag);
            } else if (CertMatchMessage.ACTION_TYPE_THREE == certMatchMessage.actionType) {
                CertDialogLauncher.launchTertiary(this, certMatchMessage.targetName, certMatchMessage.extra);
            } else if (CertMatchMessage.ACTION_TYPE_FOUR == certMatchMessage.actionType) {
                CertDialogLauncher.launchQuaternary(this, certMatchMessage.targetName, certMatchMessage.extra);
            }
        } else if (message.getMessageType() == 1021) {
            CertRefuseMessage certRefuseMessage = (CertRefuseMessage) message;

            // Refusals are split by action type the same way. Here types three and four drop the
            // flag but keep the target id, and unmatched action types do nothing.
            if (CertRefuseMessage.ACTION_TYPE_ONE == certRefuseMessage.actionType) {
                CertNoticeLauncher.showPrimaryNotice(this, certRefuseMessage.targetId, certRefuseMessage.targetName, certRefuseMessage.flag);
            } else if (CertRefuseMessage.ACTION_TYPE_TWO == certRefuseMessage.actionType) {
                CertNoticeLauncher.showSecondaryNotice(this, certRefuseMessage.targetId, certRefuseMessage.targetName, certRefuseMessage.flag);
            } else if (CertRefuseMessage.ACTION_TYPE_THREE == certRefuseMessage.actionType) {
                CertNoticeLauncher.showTertiaryNotice(this, certRefuseMessage.targetId, certRefuseMessage.targetName);
            } else if (CertRefuseMessage.ACTION_TYPE_FOUR == certRefuseMessage.actionType) {
                CertNoticeLauncher.showQuaternaryNotice(this, certRefuseMessage.targetId, certRefuseMessage.targetName);
            }
        }
    }

    /** The base's custom message, handed on under the name this page takes it by. */
    @Override
    public void onCustomMessage(com.cyvaza.live.protocol.model.custom.CustomMessage message) {
        // A null message passes on as null, which the other overload then ignores.
        onCustomMessage(message == null ? null : new CustomMessage(message));
    }

    /** The base's live message, judged under the name this page takes it by. */
    @Override
    public boolean handleLiveMessage(com.cyvaza.live.protocol.model.ProtocolMessage message) {
        // The message must actually be an instance of the other ProtocolMessage type, or the cast
        // throws ClassCastException.
        return handleLiveMessage((ProtocolMessage) message);
    }

    /** Draws the status bar's background, in the colour the page sets with setStatusBarColor. */
    public void setImmersiveStatusBar() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** A JSON message for the page (the HN list pages take none). */
    public void onJsonReceived(org.json.JSONObject jsonObject) {
    }
}
