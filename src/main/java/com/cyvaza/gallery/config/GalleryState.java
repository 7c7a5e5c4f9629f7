package com.cyvaza.gallery.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.cyvaza.gallery.bean.CameraRequest;

import java.io.File;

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

        /**
         * The system camera's intent writing its photo into the file (shared through the gallery's
         * file provider), the front camera asked for when front.
         */
        default CameraRequest createCameraRequest(Activity activity, boolean front, File photoFile, int theme) {
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".gallery.fileprovider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .putExtra("android.intent.extras.CAMERA_FACING", front ? 1 : 0)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return new CameraRequest(intent, REQUEST_CAMERA);
        }
    }

    /** Request code of the camera's photo. */
    public static final int REQUEST_CAMERA = 0x3a01;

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

    public GalleryState setExcludedTypes(String[] formats) {
        return setExcludedFormats(formats);
    }

    public GalleryState setExcludeTypes(String[] formats) {
        return setExcludedFormats(formats);
    }

    /** The albums show photos only; the formats left out ({@link #setExcludeTypes}) narrow them. */
    public GalleryState setIncludeTypes(String[] formats) {
        return this;
    }

    /**
     * The albums always offer the camera, show photos only and hand on the picked file (or its
     * crop): these options of the pages that ask for them change nothing here.
     */
    public GalleryState setCameraEnabled(boolean cameraEnabled) {
        return this;
    }

    public GalleryState setVideoEnabled(boolean videoEnabled) {
        return this;
    }

    public GalleryState setOriginalEnabled(boolean originalEnabled) {
        return this;
    }

    public GalleryState setShowOriginal(boolean showOriginal) {
        return setOriginalEnabled(showOriginal);
    }

    public GalleryState setExcludedFormats(String[] formats) {
        this.excludedFormats = formats;
        return this;
    }

    /** The options as set, ready to start (the wish publish page's chain). */
    public GalleryState build() {
        return this;
    }

    /** Takes a photo with the camera (the front one when openFront). */
    public void startCamera(Activity activity, Listener listener, boolean openFront) {
        this.listener = listener;
        JY_GalleryBaseActivity.pickerConfig = this;
        activity.startActivity(new Intent(activity, JY_CameraHelperActivity.class).putExtra("openFront", openFront));
    }

    /** {@link #startCamera}, under the name the youplus chat calls. */
    public void openCamera(Activity activity, Listener listener, boolean openFront) {
        startCamera(activity, listener, openFront);
    }

    /** {@link #startGallery}, under the name the youplus chat calls. */
    public void openGallery(Activity activity, Listener listener) {
        startGallery(activity, listener);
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

    /** {@link #start} under the name the education page calls. */
    public void show(Activity activity, int title, Listener listener, boolean showTitle) {
        start(activity, title, listener, showTitle);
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

    /** Each pick reports only the photos picked in it: no caller keeps earlier picks. */
    public boolean isClearSelection() {
        return true;
    }

    /** No caller asks for the photo editor after a pick. */
    public boolean isEdit() {
        return false;
    }

    /** No caller sets a least number of photos. */
    public int getMinSelect() {
        return 0;
    }

    /** No caller sets a crop size range (-1: unset). */
    public int getMinWidth() {
        return -1;
    }

    public int getMinHeight() {
        return -1;
    }

    public int getMaxWidth() {
        return -1;
    }

    public int getMaxHeight() {
        return -1;
    }

    /** The compressed photo's largest size, or null unless both width and height are set. */
    public Pair<Integer, Integer> getCompressSize() {
        if (compressWidth <= 0 || compressHeight <= 0) {
            return null;
        }
        return new Pair<>(compressWidth, compressHeight);
    }

    /** The camera screen's theme: no caller sets one, the system camera's own. */
    public int getCameraTheme() {
        return 0;
    }

    /** 1 when a single photo is picked, else 2. */
    public int getPickMode() {
        return maxCount == 1 ? 1 : 2;
    }
}
