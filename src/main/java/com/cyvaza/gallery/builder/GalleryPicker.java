package com.cyvaza.gallery.builder;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.gallery.listener.MediaSelectListener;

import syvelio.framework.activity.MageActivity;

/**
 * A pick of photos or a video under the options the seek form sets, through the device's pictures
 * ({@link com.cyvaza.gallery.picker.GalleryPicker}): the count allowed and the formats left out.
 * This picker has no camera or resize step: those options are taken and the media handed on as
 * picked.
 */
public class GalleryPicker {

    private int maxCount = 1;
    private String[] excluded;
    private boolean video;

    public static GalleryPicker newBuilder() {
        return new GalleryPicker();
    }

    public GalleryPicker maxSelectCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public GalleryPicker selectMode(int mode) {
        return this;
    }

    public GalleryPicker filterFormats(String[] formats) {
        this.excluded = formats;
        return this;
    }

    public GalleryPicker outputWidth(int width) {
        return this;
    }

    public GalleryPicker outputHeight(int height) {
        return this;
    }

    public GalleryPicker videoMode(boolean video) {
        this.video = video;
        return this;
    }

    public GalleryPicker showCamera(boolean show) {
        return this;
    }

    public GalleryPicker build() {
        return this;
    }

    public void start(Fragment fragment, MediaSelectListener listener) {
        pick(fragment.getActivity(), listener);
    }

    public void startVideoPicker(MageActivity activity, MediaSelectListener listener, boolean save) {
        maxCount = 1;
        pick(activity, listener);
    }

    private void pick(Activity activity, final MediaSelectListener listener) {
        final boolean pickedVideo = video;
        new com.cyvaza.gallery.picker.GalleryPicker(Math.max(1, maxCount), excluded)
                .pick(activity, paths -> listener.onMediaSelected(paths, pickedVideo));
    }
}
