package com.cyvaza.baihe.message;

import android.view.View;

/** The baihe chat's back button: the page closes. */
class BackClickListener implements View.OnClickListener {

    private final ChatUIBaiheActivity activity;

    BackClickListener(ChatUIBaiheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
