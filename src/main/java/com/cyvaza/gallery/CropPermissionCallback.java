package com.cyvaza.gallery;

import syvelio.framework.activity.permission.PermissionRequest;

/** The cropper's storage permissions: once granted the photo is loaded into the crop view; a refusal closes it. */
class CropPermissionCallback extends PermissionRequest {

    private final JY_ImageCropper page;

    CropPermissionCallback(JY_ImageCropper page, String[] permissions) {
        super(page, permissions);
        this.page = page;
    }

    @Override
    public void onPermissionGranted() {
        page.prepareCropper();
    }
}
