package com.cyvaza.gallery.builder;

import android.app.Activity;

import com.cyvaza.gallery.config.GalleryState;

/**
 * The gallery's settings and starts ({@link GalleryState}) under the names the baihe chat sets them
 * by: a pick from the albums or a photo from the camera, handed to the listener.
 */
public class GalleryBuilder {

    private final GalleryState state = GalleryState.create();

    public static GalleryBuilder newBuilder() {
        return new GalleryBuilder();
    }

    public GalleryBuilder setMaxCount(int maxCount) {
        state.setMaxCount(maxCount);
        return this;
    }

    public GalleryBuilder setSupportFormats(String[] formats) {
        state.setFilterFormats(formats);
        return this;
    }

    public GalleryBuilder setExcludeFormats(String[] formats) {
        state.setExcludedFormats(formats);
        return this;
    }

    public GalleryBuilder setCrop(boolean crop) {
        state.setCropEnabled(crop);
        return this;
    }

    public GalleryBuilder setShowCameraEntry(boolean show) {
        state.setCameraEnabled(show);
        return this;
    }

    public void startGallery(Activity activity, GalleryState.Listener listener) {
        state.startGallery(activity, listener);
    }

    public void startCamera(Activity activity, GalleryState.Listener listener, boolean openFront) {
        state.startCamera(activity, listener, openFront);
    }
}
