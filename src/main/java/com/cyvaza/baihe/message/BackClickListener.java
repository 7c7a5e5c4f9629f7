package com.cyvaza.baihe.message;

import android.view.View;

/** The baihe chat's (and conversation list's) back button: the page closes. */
class BackClickListener implements View.OnClickListener {

    private final android.app.Activity activity;

    BackClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
