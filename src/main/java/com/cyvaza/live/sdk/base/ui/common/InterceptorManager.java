package com.cyvaza.live.sdk.base.ui.common;

import android.app.Activity;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LinkMicPanel;

/**
 * The anchor's actions on a user from the visit card: putting the user off the room's mic.
 */
public class InterceptorManager {

    public void kickOut(Activity activity, LinkMicPanel linkMicPanel, LiveUser user) {
        if (linkMicPanel != null && user != null) {
            linkMicPanel.getLinkMicManager().kickOut(user);
        }
    }
}
