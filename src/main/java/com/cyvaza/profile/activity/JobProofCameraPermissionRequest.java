package com.cyvaza.profile.activity;

import syvelio.framework.activity.permission.PermissionRequest;

/** The camera permission of the job proof upload: once granted the gallery opens. */
class JobProofCameraPermissionRequest extends PermissionRequest {

    private final UploadJobProofActivity page;

    JobProofCameraPermissionRequest(UploadJobProofActivity page, String[] permissions) {
        super(page, permissions);
        this.page = page;
    }

    @Override
    public void onPermissionGranted() {
        page.openGallery();
    }
}
