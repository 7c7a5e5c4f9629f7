/*
 * Holds camera settings: a crop flag pinned to false, a preview flag that starts true, and the
 * path where the taken photo is saved. When no path was set, one is generated the first time it is
 * requested.
 */
package com.cyvaza.libs.file.chooser.options.camera;

import android.app.Activity;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.file.chooser.options.BaseOptions;

/**
 * 功能描述:相机选项
 */

public class CameraOptions extends BaseOptions {

    /**
     * 是否开启裁剪功能
     */
    private boolean cropEnabled = false;

    /**
     * 获取是否开启裁剪功能
     */
    public boolean getCropEnabled() {
        return cropEnabled;
    }

    /**
     * 设置是否开启裁剪功能（始终保持关闭）
     */
    public CameraOptions setCropEnabled(boolean cropEnabled) {
        // The argument is ignored and false is stored, so getCropEnabled always returns false.
        this.cropEnabled = false;
        return this;
    }

    /**
     * 是否开启预览功能
     */
    private boolean previewEnabled = true;

    /**
     * 获取是否开启预览功能
     */
    public boolean getPreviewEnabled() {
        return previewEnabled;
    }

    /**
     * 设置是否开启预览功能
     */
    public CameraOptions setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
        return this;
    }

    /**
     * 照片缓存路径 - 如果被指定，拍照的照片将保存到这个路径
     */
    String photoPath;

    public String resolvePhotoPath(Activity activity) {
        // An empty path is replaced once and then kept, so later calls return the same file; a
        // first call at time t stores the external cache dir followed by /jycamera/t_temp.jpg.
        if (StringUtil2.isStringEmpty(photoPath)) {
            // 未指定时使用APP外部缓存目录下的临时文件
            photoPath = activity.getExternalCacheDir() + "/jycamera/" + System.currentTimeMillis() + "_temp.jpg";
        }
        return photoPath;
    }

    public CameraOptions setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    /**
     * 检查选项是可用
     */
    public boolean isValid() {
        return true;
    }

}
