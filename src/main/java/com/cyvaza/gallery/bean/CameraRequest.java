package com.cyvaza.gallery.bean;

import android.content.Intent;

/**
 * 一次拍照请求：打开相机的 Intent 和拍照结果回到页面时的请求码
 */
public class CameraRequest {

    private final Intent intent;
    private final int requestCode;

    public CameraRequest(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
