package com.cyvaza.live.sdk.base.ui.util;

import androidx.fragment.app.Fragment;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.dialog.LiveRoomVisitCardDialog;

/**
 * A tap on a user in a live page's list: the user's visit card opens over the page.
 */
public class InterceptorManager {

    public void intercept(Fragment fragment, LiveUser user) {
        if (fragment != null && fragment.getActivity() != null && user != null) {
            new LiveRoomVisitCardDialog(fragment, user).show();
        }
    }
}
