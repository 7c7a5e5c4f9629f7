package com.cyvaza.profile.activity;

import syvelio.framework.activity.permission.PermissionRequest;

/** The camera permission of the car upload: once granted the gallery opens. */
class CarCameraPermissionRequest extends PermissionRequest {

    private final UploadCarInfoActivity page;

    CarCameraPermissionRequest(UploadCarInfoActivity page, String[] permissions) {
        super(page, permissions);
        this.page = page;
    }

    @Override
    public void onPermissionGranted() {
        page.openGallery();
    }
}
