package com.cyvaza.modules;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.utils.ToastUtils;

/**
 * Shows the avatar upload's progress and result on the function list.
 */
class AvatarUploadCallback implements AvatarUploadListener {

    private final MainActivity activity;

    AvatarUploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void needShowProgress() {
        activity.showLoadingDialog();
    }

    @Override
    public void needDismissProgress() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onUploadAvatarSuccess(String message) {
        ToastUtils.show(message, true);
    }

    @Override
    public void onUploadAvatarFail(String message) {
        ToastUtils.show(message, false);
    }
}
