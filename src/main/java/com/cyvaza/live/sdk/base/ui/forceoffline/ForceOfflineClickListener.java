package com.cyvaza.live.sdk.base.ui.forceoffline;

import android.app.Dialog;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;

/**
 * The forced-offline notice's "确定": the user's login here is cleared, the login opens and the
 * notice's screen closes.
 */
class ForceOfflineClickListener implements HorizontalDialogConfig.OnButtonClickListener {

    private final ForceOfflineActivity activity;

    ForceOfflineClickListener(ForceOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(Dialog dialog, Object data) {
        dialog.dismiss();
        LoginCache.clearLoginInfo();
        LiveSdkManager.getInstance().getRouter().toLogin(activity);
        activity.finish();
    }

    @Override
    public void onNegativeClick(Dialog dialog, Object data) {
        dialog.dismiss();
    }
}
