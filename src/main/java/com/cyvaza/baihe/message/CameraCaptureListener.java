package com.cyvaza.baihe.message;

/** The camera's photo for the baihe chat, sent as a picked picture is. */
class CameraCaptureListener extends GallerySelectListener {

    CameraCaptureListener(ChatUIBaiheActivity activity) {
        super(activity);
    }
}
