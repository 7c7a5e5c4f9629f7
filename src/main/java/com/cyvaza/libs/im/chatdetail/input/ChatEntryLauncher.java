package com.cyvaza.libs.im.chatdetail.input;

import android.content.Context;

import com.cyvaza.libs.im.chatdetail.callback.UserInfoCallback;

/**
 * On entering a chat: asks for the chat user's info ({@link UserInfoLoader}) where the page lacks
 * the user's name and avatar.
 */
public class ChatEntryLauncher extends UserInfoLoader {

    public ChatEntryLauncher(UserInfoCallback callback) {
        super(callback);
    }

    public void requestUserInfo(Context context, String uid, String editUid) {
        loadUserInfo(context, uid, editUid);
    }
}
