package com.cyvaza.gallery.picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.callback.PhotoPickCallback;

import java.util.ArrayList;
import java.util.List;

import syvelio.framework.activity.MageActivity;

/**
 * A pick of photos under the options the task page sets, through the device's pictures
 * ({@link GalleryPicker}): the count allowed (one unless multi mode or a count is set), the formats
 * left out. This picker has no camera, crop or size step: those options are taken and the photos
 * are handed on as picked.
 */
public class PhotoPicker {

    private int maxCount = 1;
    private String[] excluded;

    public static PhotoPicker create() {
        return new PhotoPicker();
    }

    public PhotoPicker setShowCamera(boolean showCamera) {
        return this;
    }

    public PhotoPicker setMultiMode(boolean multiMode) {
        maxCount = multiMode ? 9 : 1;
        return this;
    }

    public PhotoPicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PhotoPicker setMinCount(int minCount) {
        return this;
    }

    /** Formats left out of the pick. */
    public PhotoPicker setSuffixes(String[] suffixes) {
        this.excluded = suffixes;
        return this;
    }

    public PhotoPicker setWidth(int width) {
        return this;
    }

    public PhotoPicker setHeight(int height) {
        return this;
    }

    public PhotoPicker enableCrop() {
        return this;
    }

    public void open(MageActivity activity, PhotoPickCallback callback, boolean save) {
        pick(activity, callback);
    }

    public void start(Fragment fragment, PhotoPickCallback callback) {
        pick(fragment.getActivity(), callback);
    }

    private void pick(Activity activity, final PhotoPickCallback callback) {
        new GalleryPicker(Math.max(1, maxCount), excluded).pick(activity, paths -> {
            List<PhotoItem> photos = new ArrayList<>();
            for (String path : paths) {
                PhotoItem photo = new PhotoItem();
                photo.setPath(path);
                photos.add(photo);
            }
            callback.onPhotosPicked(photos);
        });
    }
}
