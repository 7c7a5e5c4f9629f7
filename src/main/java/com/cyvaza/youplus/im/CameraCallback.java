package com.cyvaza.youplus.im;

/** The camera's photo is compressed and sent as a picture message, as a picked picture is. */
class CameraCallback extends GalleryCallback {

    CameraCallback(ChatActivity activity) {
        super(activity);
    }
}
