/*
 * Base for jy pages. It filters live protocol messages by platform, opens a live room for accepted
 * custom messages and registers itself with LiveSdkManager on every resume. The overloads that
 * take model-package types pass on to the message-package versions, the protocol message by a cast
 * and the custom message by wrapping it.
 */
package com.cyvaza.live.sdk.jy.ui.framework;

import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.jy.ui.navigation.LiveRoomNavigator;

public abstract class JYBaseActivity extends BaseActivity {
    @Override
    public boolean handleLiveMessage(ProtocolMessage protocolMessage) {

        // A message whose platform is "hnlive" yields false. Any other platform, including null,
        // yields true.
        if ("hnlive".equals(protocolMessage.getPlatform())) {
            return false;
        }

        return true;
    }

    /** The base's live message, judged under the name this page takes it by. */
    @Override
    public boolean handleLiveMessage(com.cyvaza.live.protocol.model.ProtocolMessage message) {
        return handleLiveMessage((ProtocolMessage) message);
    }

    @Override
    public void onCustomMessage(CustomMessage customMessage) {
        boolean go2Live = handleCustomMessage(customMessage);
        // Navigation needs both a true result from handleCustomMessage and a non-null message.
        if (go2Live && customMessage != null) {
            LiveRoomNavigator.openLiveRoom(this, customMessage, false);
        }
    }

    @Override
    protected void onResume() {
        // The live-mode flag picks the value 2 or 1 passed with this activity, and it is set
        // before super.onResume runs.
        if(LiveSdkManager.getInstance().isLiveMode()){
            LiveSdkManager.getInstance().setCurrentActivity(this, 2);
        }else{
            LiveSdkManager.getInstance().setCurrentActivity(this, 1);
        }
        super.onResume();
    }

    /** The base's custom message, handed on under the name this page takes it by. */
    @Override
    public void onCustomMessage(com.cyvaza.live.protocol.model.custom.CustomMessage customMessage) {
        // Null is passed through unwrapped, so the null check in the other onCustomMessage still
        // applies.
        onCustomMessage(customMessage == null ? null : new CustomMessage(customMessage));
    }
}
