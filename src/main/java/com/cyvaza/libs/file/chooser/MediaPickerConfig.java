/*
 * Holds the picker options and the result callback in one static instance, and starts the gallery,
 * camera or chooser dialog flows. A factory method builds the four option objects and replaces the
 * static instance. The picker activities read that instance through getInstance, so options set on
 * it before a screen starts reach that screen. The apply methods pass one live option object to a
 * caller-supplied callback and return this for chaining, and most other methods forward to them or
 * to startGallery. startGallery and startCamera store the callback that the activities later call
 * with results, cancels and permission denials.
 */
package com.cyvaza.libs.file.chooser;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.framework.dialog.AlertDialogBuilder;

import com.cyvaza.libs.file.chooser.dialog.ChooserDialog;
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback;
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions;
import com.cyvaza.libs.file.chooser.options.camera.CameraCallback;
import com.cyvaza.libs.file.chooser.options.camera.CameraOptions;
import com.cyvaza.libs.file.chooser.options.compress.CompressCallback;
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions;
import com.cyvaza.libs.file.chooser.options.crop.CropCallback;
import com.cyvaza.libs.file.chooser.options.crop.CropOptions;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 用于简单使用图片文件选择框架的工具类
 */
public class MediaPickerConfig<T extends MediaPickerConfig> {

    /**
     * 单例
     */
    public static MediaPickerConfig instance;

    /**
     * 拍照参数配置
     */
    private CameraOptions selectConfig;

    /**
     * 图片裁剪参数配置
     */
    private CropOptions cameraConfig;

    /**
     * 相册选择参数配置
     */
    private AlbumOptions pickConfig;

    /**
     * 图片压缩参数配置
     */
    private CompressOptions resultConfig;

    /**
     * 图片选择结果回调
     */
    private MediaPickCallback callback;

    /**
     * 私有构造函数
     */
    private MediaPickerConfig(int mode) {

        // The getter names do not match the types: getSelectConfig returns these CameraOptions,
        // getCameraConfig the CropOptions, getPickConfig the AlbumOptions and getResultConfig the
        // CompressOptions.
        this.selectConfig = new CameraOptions();

        this.cameraConfig = new CropOptions();

        // The factory's mode goes only to AlbumOptions: 1 from createForGallery, 2 from
        // createForCamera, 3 from createForVideo.
        this.pickConfig = new AlbumOptions(mode);

        this.resultConfig = new CompressOptions();
    }

    public static MediaPickerConfig createForGallery() {
        // Each factory call replaces the shared instance. Activities created afterwards use the
        // newest config and its stored callback, and an older config object no longer reaches
        // them.
        instance = new MediaPickerConfig(1);
        return instance;
    }

    /** createForGallery, under the name the education and house uploads call. */
    public static MediaPickerConfig create() {
        return createForGallery();
    }

    public static MediaPickerConfig createForCamera() {
        instance = new MediaPickerConfig(2);
        return instance;
    }

    public static MediaPickerConfig createForVideo() {
        instance = new MediaPickerConfig(3);
        return instance;
    }

    /**
     * 拿到单例对象
     */
    public static MediaPickerConfig getInstance() {
        // Null until a factory method has run. MediaImageCropper closes itself when it finds null.
        return instance;
    }

    /**
     * 拿到拍照参数
     */
    public CameraOptions getSelectConfig() {
        return selectConfig;
    }

    /**
     * 拿到图片裁剪参数
     */
    public CropOptions getCameraConfig() {
        return cameraConfig;
    }


    /**
     * 拿到相册选择参数
     */
    public AlbumOptions getPickConfig() {
        return pickConfig;
    }

    /**
     * 拿到图片压缩参数
     */
    public CompressOptions getResultConfig() {
        return resultConfig;
    }

    /**
     * 给里面注入参数的途径
     */
    public T applyCameraConfig(CameraCallback cameraCallback) {
        // The callback edits the live CameraOptions object held here. The unchecked cast to T lets
        // subclasses keep chaining their own methods.
        cameraCallback.accept(selectConfig);
        return (T) this;
    }

    /** applyAlbumConfig, under the name the car upload page's camera route calls. */
    public T applyCameraConfig(AlbumCallback pickCallback) {
        // Despite its name, this overload edits the AlbumOptions. Which options object changes
        // depends on whether the argument is a CameraCallback or an AlbumCallback.
        return applyAlbumConfig(pickCallback);
    }

    /** applyAlbumConfig, applyCropConfig and applyCompressConfig, under the names the avatar dialog and the web page's image bridge call. */
    public T setAlbumConfig(AlbumCallback pickCallback) {
        return applyAlbumConfig(pickCallback);
    }

    public T setCropConfig(CropCallback cropCallback) {
        return applyCropConfig(cropCallback);
    }

    public T setCompressConfig(CompressCallback compressCallback) {
        return applyCompressConfig(compressCallback);
    }

    /** The same, under the names the album uploader calls. */
    public T configAlbum(AlbumCallback pickCallback) {
        return applyAlbumConfig(pickCallback);
    }

    public T configCrop(CropCallback cropCallback) {
        return applyCropConfig(cropCallback);
    }

    public T configCompress(CompressCallback compressCallback) {
        return applyCompressConfig(compressCallback);
    }

    /** The same, under the names the education and house uploads call. */
    public T album(AlbumCallback pickCallback) {
        return applyAlbumConfig(pickCallback);
    }

    public T crop(CropCallback cropCallback) {
        return applyCropConfig(cropCallback);
    }

    public T compress(CompressCallback compressCallback) {
        return applyCompressConfig(compressCallback);
    }

    /**
     * Another alias group that forwards to the apply methods. Despite "Callback" in the names,
     * they configure options and leave the result callback from startGallery or startCamera
     * untouched.
     */
    public T setAlbumCallback(AlbumCallback pickCallback) {
        return applyAlbumConfig(pickCallback);
    }

    public T setCropCallback(CropCallback cropCallback) {
        return applyCropConfig(cropCallback);
    }

    public T setCompressCallback(CompressCallback compressCallback) {
        return applyCompressConfig(compressCallback);
    }

    /**
     * 给里面注入参数的途径
     */
    public T applyAlbumConfig(AlbumCallback pickCallback) {
        pickCallback.accept(pickConfig);
        return (T) this;
    }

    /**
     * 给里面注入参数的途径
     */
    public T applyCropConfig(CropCallback cropCallback) {
        cropCallback.accept(cameraConfig);
        return (T) this;
    }

    /**
     * 给里面注入参数的途径
     */
    public T applyCompressConfig(CompressCallback compressCallback) {
        compressCallback.accept(resultConfig);
        return (T) this;
    }

    /**
     * 构建好图片选择的相关参数，启动图片选择器
     */
    public void startGallery(final Activity activity, final MediaPickCallback callback) {
        // When any check in isReady fails, nothing starts and the callback is not stored, so the
        // caller gets no call back.
        if (!isReady()) return;
        // Stored before the activity starts, because the picker activities read it later through
        // getCallback on the shared instance.
        this.callback = callback;
        Intent intent = new Intent();
        intent.setClass(activity, MediaFileBrowser.class);
        activity.startActivity(intent);
    }

    public void startGalleryFromFragment(final Fragment fragment, final MediaPickCallback callback) {
        startGallery(fragment.getActivity(), callback);
    }

    /**
     * 弹出相册/拍照选择对话框
     */
    public void showPickerDialog(@NonNull final MageActivity activity,
                                 String hintTitle,
                                 final MediaPickCallback callback) {
        // Item 0 opens the gallery and item 1 goes straight to startCamera. The permission request
        // then happens inside MediaPickCameraProxyActivity.
        AlertDialogBuilder.createListDialog(activity)
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                startGallery(activity, callback);
                                break;

                            case 1:
                                startCamera(activity, callback);
                                break;
                        }
                    }
                })
                .setTitle(hintTitle)
                .setCancelable(true)
                .show(300);
    }

    /**
     * 显示简单选择器弹框
     */
    public void showChooserDialog(@NonNull final MageActivity activity, String title, final MediaPickCallback callback) {
        new ChooserDialog(activity, title, new ChooserDialog.ChooserListener() {
            @Override
            public void onCameraClick() {
                // The camera choice asks for the permission here first, and the proxy activity
                // that startCamera opens asks again.
                requestCameraPermission(activity, callback);
            }

            @Override
            public void onAlbumClick() {
                startGallery(activity, callback);
            }
        }).show();
    }

    public void showChooserDialogWithPaths(@NonNull final MageActivity activity, String title,
                                           final String albumPath,
                                           final String cameraPath,
                                           final MediaPickCallback callback) {
        new ChooserDialog(activity, title, new ChooserDialog.ChooserListener() {
            @Override
            public void onCameraClick() {
                // The given path is reported through SpmReporter before the action starts.
                // Otherwise both choices behave as in showChooserDialog.
                SpmReporter.report(activity, cameraPath);
                requestCameraPermission(activity, callback);
            }

            @Override
            public void onAlbumClick() {
                SpmReporter.report(activity, albumPath);
                startGallery(activity, callback);
            }
        }).show();
    }

    public void requestCameraPermission(final MageActivity activity, final MediaPickCallback callback) {
        // 先申请拍照权限，再打开拍照界面
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        PermissionCallback cameraPermissionCallback = new PermissionCallback(permissions) {
            @Override
            public void onDenied(String[] permissions) {
                // The callback for this request is stored only in startCamera, so a denial here
                // goes straight to the callback passed with this request.
                if (callback != null) {
                    callback.onPermissionResult(permissions);
                }
            }

            @Override
            public void onGranted() {
                startCamera(activity, callback);
            }
        };
        cameraPermissionCallback.setShowRationale(false);
        cameraPermissionCallback.setShowSettingsDialog(false);

        activity.requestPermission(cameraPermissionCallback);
    }

    /**
     * 准备好回调接口，并开始拍照
     */
    public void startCamera(MageActivity activity, final MediaPickCallback callback) {
        this.callback = callback;
        // Camera results always hold one image. The limit stays on the shared AlbumOptions, so a
        // later startGallery on the same object also allows only one.
        pickConfig.setMaxCount(1);
        Intent intent = new Intent();
        intent.setClass(activity, MediaPickCameraProxyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 做相关参数检查
     */
    public boolean isReady() {
        // All three checks must pass. They cover the CameraOptions, CropOptions and AlbumOptions;
        // the CompressOptions are not part of the check.
        if (selectConfig.isValid()
                && cameraConfig.isValid()
                && pickConfig.isAvailable()) {

            return true;
        }

        return false;
    }

    /**
     * 拿到图片选择结果回调接口
     */
    public MediaPickCallback getCallback() {
        // Null until startGallery or startCamera stores one. requestCameraPermission's denial path
        // uses its own argument instead of this field.
        return callback;
    }

    /** applyAlbumConfig, applyCropConfig, applyCompressConfig and startGallery, under the names the photo uploader calls. */
    public T setAlbumOptions(AlbumCallback pickCallback) {
        return applyAlbumConfig(pickCallback);
    }

    public T setCropOptions(CropCallback cropCallback) {
        return applyCropConfig(cropCallback);
    }

    public T setCompressOptions(CompressCallback compressCallback) {
        return applyCompressConfig(compressCallback);
    }

    public void start(Activity activity, MediaPickCallback callback) {
        startGallery(activity, callback);
    }
}
