package com.cyvaza.chatgroup.fragment;

/** Pictures picked for the room: each becomes a picture message, as a camera capture does. */
class PhotoSelectCallback extends CameraCaptureCallback {

    PhotoSelectCallback(ChatGroupExpandFragment.AdditionClickListener listener) {
        super(listener);
    }
}
