package com.cyvaza.youplus.im;

import android.view.View;

import com.cyvaza.framework.presenter.user.AuthInfoLoader;
import com.cyvaza.global.SessionHelper;

/**
 * The banner's "more" button reloads the partner's info; with showPreventDialogOnInfo set, that
 * load shows the prevent dialog with the fresh prevent state.
 */
class MoreClickListener implements View.OnClickListener {

    private final ChatActivity activity;

    MoreClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPreventDialogOnInfo = true;
        new AuthInfoLoader(activity).load(activity, Long.parseLong(activity.uid == null ? "0" : activity.uid), activity.src, "", SessionHelper.getPlatform());
    }
}
