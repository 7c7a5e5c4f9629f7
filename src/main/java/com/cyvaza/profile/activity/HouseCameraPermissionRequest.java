package com.cyvaza.profile.activity;

import syvelio.framework.activity.permission.PermissionRequest;

/** The camera permission of the house upload: once granted the gallery opens. */
class HouseCameraPermissionRequest extends PermissionRequest {

    private final UploadHouseInfoActivity page;

    HouseCameraPermissionRequest(UploadHouseInfoActivity page, String[] permissions) {
        super(page, permissions);
        this.page = page;
    }

    @Override
    public void onPermissionGranted() {
        page.openGallery();
    }
}
