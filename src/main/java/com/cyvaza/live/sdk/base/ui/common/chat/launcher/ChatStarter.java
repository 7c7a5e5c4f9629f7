package com.cyvaza.live.sdk.base.ui.common.chat.launcher;

import androidx.fragment.app.Fragment;

import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;

/**
 * Opens a private chat with a user of a live page (the app's chat, "JY_ChatDetail", with the room
 * it was opened from); a visitor is sent to the login instead.
 */
public class ChatStarter {

    public void start(Fragment fragment, String roomId, String uid) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        if (LiveSdkManager.getInstance().isVisitor()) {
            LiveSdkManager.getInstance().getRouter().toLogin(fragment.getActivity());
            return;
        }
        RouteBuilder.build("JY_ChatDetail").put("uid", uid).put("roomId", roomId).go(fragment);
    }
}
