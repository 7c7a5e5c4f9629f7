package com.cyvaza.live.sdk.base.ui.livestart;

import syvelio.framework.activity.permission.PermissionListener;

/** The camera, storage and microphone: granted, the page's presenters and the camera preview start. */
class PermissionCallback extends PermissionListener {

    private final LiveStartActivity activity;

    PermissionCallback(LiveStartActivity activity, String[] permissions) {
        super(permissions);
        this.activity = activity;
    }

    @Override
    public void onAllGranted() {
        activity.initPresenters();
        activity.startPush();
    }

    @Override
    public void onPermissionDenied() {
        if (isFinishOnDenied()) {
            activity.finish();
        }
    }
}
