package com.cyvaza.gallery;

import syvelio.framework.activity.permission.PermissionRequest;

/** The album screen's storage permission: once granted the album list shows; a refusal closes the screen. */
class PermissionCallback extends PermissionRequest {

    private final JY_Albums page;

    PermissionCallback(JY_Albums page, String[] permissions) {
        super(page, permissions);
        this.page = page;
    }

    @Override
    public void onPermissionGranted() {
        page.showAlbumList();
    }
}
