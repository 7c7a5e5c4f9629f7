package com.cyvaza.framework.activity;

/** The avatar layer's photo from the camera: handled as a pick from the gallery. */
class CameraPickCallback extends GalleryPickCallback {

    CameraPickCallback(UploadAvatarActivity page) {
        super(page);
    }
}
