package com.cyvaza.adventure.release.fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionRequest;

/** The seek form's media permissions: granted, the kinds of content are offered. */
class PermissionCallback extends PermissionRequest {

    private final ReleaseSeekRewardFragment fragment;

    PermissionCallback(ReleaseSeekRewardFragment fragment, String[] permissions, MageActivity activity) {
        super(permissions);
        this.fragment = fragment;
    }

    @Override
    public void onAllGranted() {
        fragment.showMediaTypeChooser();
    }
}
