package com.cyvaza.adventure.fragment;

import com.cyvaza.adventure.R;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionRequest;

/**
 * The task page's media permissions (storage, camera, microphone): granted, the ways to make the
 * answer are offered; refused, the page says why it needs them.
 */
class PermissionCallback extends PermissionRequest {

    private final DoTaskFragment fragment;

    PermissionCallback(DoTaskFragment fragment, String[] permissions, MageActivity activity) {
        super(permissions);
        this.fragment = fragment;
    }

    @Override
    public void onAllGranted() {
        fragment.showMediaTypeSelector();
    }

    @Override
    public void onPermissionDenied(String[] deniedPermissions) {
        fragment.showMessage(fragment.getResString(R.string.jy_adventure_media_permission_denied));
    }
}
