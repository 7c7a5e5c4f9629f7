package com.cyvaza.live.sdk.base.ui.common;

import android.app.Activity;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LinkMicPanel;

/**
 * The anchor's actions on a user from the visit card: putting the user off the room's mic; a rank
 * row's user opened.
 */
public class InterceptorManager {

    /** A row's user who is not on live: that user's page (the rank lists). */
    public void intercept(androidx.fragment.app.Fragment fragment, LiveUser user) {
        if (fragment.getActivity() != null && user != null) {
            com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getRouter().toProfile(fragment.getActivity(), user);
        }
    }

    public void kickOut(Activity activity, LinkMicPanel linkMicPanel, LiveUser user) {
        if (linkMicPanel != null && user != null) {
            linkMicPanel.getLinkMicManager().kickOut(user);
        }
    }
}
