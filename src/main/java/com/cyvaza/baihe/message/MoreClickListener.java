package com.cyvaza.baihe.message;

import android.view.View;

/** The baihe chat's "more": the prevent and inform choices, the prevent not set on this page yet. */
class MoreClickListener implements View.OnClickListener {

    private final ChatUIBaiheActivity activity;

    MoreClickListener(ChatUIBaiheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPreventDialog(0);
    }
}
