package com.cyvaza.youplus.auth;

import android.view.View;

import com.cyvaza.youplus.im.ChatActivity;

import syvelio.mage.jump.launcher.ActivityLauncher;

/** The chat button: the youplus chat with the user whose question is shown. */
class AuthLockClickListener implements View.OnClickListener {

    private final AuthLockActivity activity;

    AuthLockClickListener(AuthLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.create(ChatActivity.class)
                .putExtra("uid", activity.toUid)
                .putExtra("chat_category", "com.cyvaza.im.uplus")
                .launch(activity);
    }
}
