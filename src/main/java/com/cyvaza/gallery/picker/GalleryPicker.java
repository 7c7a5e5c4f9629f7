package com.cyvaza.gallery.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片选择器：打开系统的图片选择页，选中的图片（不在排除的格式中）复制到应用缓存目录后，
 * 以本地路径交给回调。裁剪（pickWithCrop）不另做，交原图。
 */
public class GalleryPicker {

    public static final int REQUEST_CODE = 0x6A11;

    public interface Callback {
        void onPicked(List<String> paths);
    }

    private int maxCount = 1;
    private List<String> excludeFormats = new ArrayList<>();

    /** Told the pictures picked, with the screen that picked them (the chat group room's panel). */
    public interface PhotoCallback {
        void onPhotos(Activity activity, List<String> paths);
    }

    public GalleryPicker() {
    }

    /** The albums' and camera's pick options ({@link com.cyvaza.gallery.config.GalleryState}), as the youplus chat sets them. */
    public static com.cyvaza.gallery.config.GalleryState newBuilder() {
        return com.cyvaza.gallery.config.GalleryState.create();
    }

    public static GalleryPicker create() {
        return new GalleryPicker();
    }

    public GalleryPicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Formats left out of the pick. */
    public GalleryPicker setMimeFilter(String[] formats) {
        this.excludeFormats = formats == null ? new ArrayList<>() : Arrays.asList(formats);
        return this;
    }

    /** No crop step in this picker. */
    public GalleryPicker setCrop(boolean crop) {
        return this;
    }

    public void pickPhotos(final Activity activity, final PhotoCallback callback) {
        pick(activity, paths -> callback.onPhotos(activity, paths));
    }

    /** A photo for the screen: the device's pictures, as pickPhotos (this picker has no camera step). */
    public void takePhoto(Activity activity, PhotoCallback callback, boolean save) {
        pickPhotos(activity, callback);
    }

    public GalleryPicker(int maxCount, String[] excludeFormats) {
        this.maxCount = maxCount;
        this.excludeFormats = excludeFormats == null ? new ArrayList<>() : Arrays.asList(excludeFormats);
    }

    public void pick(Activity activity, final Callback callback) {
        if (!(activity instanceof MageActivity)) {
            return;
        }
        final MageActivity host = (MageActivity) activity;
        host.addActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != REQUEST_CODE) {
                    return;
                }
                List<String> paths = new ArrayList<>();
                if (resultCode == Activity.RESULT_OK && data != null && data.getClipData() != null) {
                    ClipData clip = data.getClipData();
                    for (int i = 0; i < clip.getItemCount() && paths.size() < maxCount; i++) {
                        String path = copy(host, clip.getItemAt(i).getUri());
                        if (path != null) {
                            paths.add(path);
                        }
                    }
                } else if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    String path = copy(host, data.getData());
                    if (path != null) {
                        paths.add(path);
                    }
                }
                callback.onPicked(paths.subList(0, Math.min(paths.size(), maxCount)));
            }
        });
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void pickWithCrop(Activity activity, Callback callback, boolean square) {
        pick(activity, callback);
    }

    /** The picked image as a file in the cache folder; null for an excluded format or a failed read. */
    private String copy(Activity activity, Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (excludeFormats.contains(extension)) {
            return null;
        }
        File target = new File(activity.getCacheDir(), "gallery_" + System.nanoTime() + "." + extension);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
