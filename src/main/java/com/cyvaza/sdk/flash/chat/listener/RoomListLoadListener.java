package com.cyvaza.sdk.flash.chat.listener;

import android.app.Activity;

import com.cyvaza.beauty.core.BeautyController;

/** Loads the flash chat page's beauty effect once the page is made (init). */
public class RoomListLoadListener {

    private final Activity activity;
    private final BeautyController controller;

    public RoomListLoadListener(Activity activity, BeautyController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void init() {
        controller.onSurfaceCreated();
    }
}
