package com.cyvaza.gallery.upload;

import android.app.Activity;

import syvelio.mage.jump.router.RouteBuilder;

import com.cyvaza.framework.callback.AvatarUploadListener;

/**
 * The avatar upload tool: opens the avatar layer, whose album, cropper and upload
 * (com.cyvaza.framework.presenters.AvatarUploader) do the work.
 */
public class AvatarUploader {

    public void start(Activity activity, AvatarUploadListener listener) {
        RouteBuilder.link("UploadAvatarActivity").go(activity);
    }
}
