package com.cyvaza.gallery.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import androidx.core.util.Pair;

import com.cyvaza.gallery.JY_Albums;
import com.cyvaza.gallery.JY_CameraHelperActivity;
import com.cyvaza.gallery.JY_GalleryBaseActivity;

/**
 * Options of one pick from the gallery or the camera. The page that starts the pick sets them;
 * the gallery screens read them from {@link JY_GalleryBaseActivity#pickerConfig} and hand the
 * result to the listener.
 */
public class GalleryState {

    /** Folder of the photos that the camera takes. */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/cyvaza/gallery";

    /** Told how a pick ends. */
    public interface Listener {
        void onPickCompleted(java.util.ArrayList<com.cyvaza.gallery.bean.PhotoItem> picked);

        void onPickCanceled();
    }

    private static GalleryState instance;

    private boolean cropEnabled;
    private boolean avatarCrop;
    private Pair<Integer, Integer> cropRatio;
    private int cropWidth = -1;
    private int cropHeight = -1;
    private int maxCount = 1;
    private boolean compressEnabled;
    private int compressWidth = -1;
    private int compressHeight = -1;
    private String[] excludedFormats;
    private Listener listener;

    /** The shared options: each caller sets again every option it needs. */
    public static GalleryState getInstance() {
        if (instance == null) {
            instance = new GalleryState();
        }
        return instance;
    }

    /** Fresh options for one pick. */
    public static GalleryState create() {
        return new GalleryState();
    }

    public GalleryState setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        return this;
    }

    public GalleryState setAvatarCrop(boolean avatarCrop) {
        this.avatarCrop = avatarCrop;
        return this;
    }

    /** Width to height of the crop; a 0 in either makes the crop free. */
    public GalleryState setCropRatio(Pair<Integer, Integer> cropRatio) {
        this.cropRatio = cropRatio;
        return this;
    }

    public GalleryState setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
        return this;
    }

    public GalleryState setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
        return this;
    }

    public GalleryState setMaxSelectCount(int maxCount) {
        return setMaxCount(maxCount);
    }

    public GalleryState setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public GalleryState setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
        return this;
    }

    public GalleryState setCompressWidth(int compressWidth) {
        this.compressWidth = compressWidth;
        return this;
    }

    public GalleryState setCompressHeight(int compressHeight) {
        this.compressHeight = compressHeight;
        return this;
    }

    /** Formats (file suffixes) that may not be picked. */
    public GalleryState setFilterFormats(String[] formats) {
        return setExcludedFormats(formats);
    }

    public GalleryState setExcludedFormats(String[] formats) {
        this.excludedFormats = formats;
        return this;
    }

    /** Takes a photo with the camera (the front one when openFront). */
    public void startCamera(Activity activity, Listener listener, boolean openFront) {
        this.listener = listener;
        JY_GalleryBaseActivity.pickerConfig = this;
        activity.startActivity(new Intent(activity, JY_CameraHelperActivity.class).putExtra("openFront", openFront));
    }

    /** Picks photos from the albums. */
    public void startGallery(Activity activity, Listener listener) {
        this.listener = listener;
        JY_GalleryBaseActivity.pickerConfig = this;
        activity.startActivity(new Intent(activity, JY_Albums.class));
    }

    /** Picks photos from the albums for the pick that the title names. */
    public void start(Activity activity, int title, Listener listener, boolean showTitle) {
        startGallery(activity, listener);
    }

    public Listener getListener() {
        return listener;
    }

    public boolean isCrop() {
        return cropEnabled;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    /** The crop ratio, or null when the crop is free. */
    public Pair<Integer, Integer> getAspectRatio() {
        if (cropRatio == null || cropRatio.first == 0 || cropRatio.second == 0) {
            return null;
        }
        return cropRatio;
    }

    /** The crop size in pixels, or null unless both width and height are set. */
    public Pair<Integer, Integer> getFixedSize() {
        if (cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        return new Pair<>(cropWidth, cropHeight);
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** 1 when a single photo is picked, else 2. */
    public int getPickMode() {
        return maxCount == 1 ? 1 : 2;
    }





}
