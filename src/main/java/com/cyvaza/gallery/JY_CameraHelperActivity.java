/*
 * Opens the camera for one photo on behalf of the picker and, once the shot is done, either
 * returns it or sends it on to crop or edit. The photo file is placed under the gallery cache
 * directory and pre-stored in pickResult. The camera intent and its request code come from the
 * configured listener's createCameraRequest. The file path is saved in instance state, so a
 * recreated activity reuses the same file and does not open the camera a second time. A local
 * receiver takes crop and edit broadcasts until onDestroy.
 */
package com.cyvaza.gallery;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.gallery.bean.CameraRequest;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.config.GalleryState;
import com.cyvaza.gallery.manager.SelectionManager;

import java.io.File;

/**
 * 专门用于和Camera交互的辅助Activity
 */

public class JY_CameraHelperActivity extends JY_GalleryBaseActivity {

    // ==================================================
    // 全局变量
    // ==================================================

    /**
     * 返回的选择结果
     */
    PhotoItem pickResult;

    /**
     * 相机请求的对象
     */
    private CameraRequest cameraRequest;

    /**
     * 拍摄的照片文件
     */
    private File photoFile;

    // ==================================================
    // 生命周期函数
    // ==================================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 开始监听编辑广播
        IntentFilter filter = new IntentFilter("com.cyvaza.image.edit");
        // Edit, crop completed and crop canceled actions share one filter and one receiver.
        filter.addAction(JY_ImageCropper.ACTION_CROP_COMPLETED);
        filter.addAction(JY_ImageCropper.ACTION_CROP_CANCEL);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // 获取是否是前置摄像机
        boolean front = getIntent().getBooleanExtra("openFront", false);

        // 创建自定义图片拍摄存储文件夹
        File directory = new File(GalleryState.CACHE_DIR);
        // If the cache path exists but is not a directory, it is deleted so that mkdirs can create
        // the directory in its place.
        if (!directory.isDirectory()) {
            directory.delete();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // 创建拍摄后的图片文件
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            // On recreation the earlier file path is reused, because the camera may already be
            // writing the photo to it.
            photoFile = new File(savedInstanceState.getString("photoPath"));
        } else {
            // New file names take the form img_<current millis>.jpg, so each shot gets a fresh
            // name.
            photoFile = new File(directory, "img_" + System.currentTimeMillis() + ".jpg");
        }

        // 生成返回result
        pickResult = new PhotoItem();
        // The result path points at the camera file from the start; the crop and edit paths may
        // replace it later.
        pickResult.setPath(photoFile.getAbsolutePath());

        // 生成请求
        cameraRequest = pickerConfig.getListener().createCameraRequest(this, front, photoFile, pickerConfig.getCameraTheme());

        // 发起拍照请求
        if (savedInstanceState == null) {
            // The camera starts only on first creation. After recreation its result still comes
            // back through onActivityResult, and cameraRequest is rebuilt above so the request
            // code comparison keeps working.
            startActivityForResult(cameraRequest.getIntent(), cameraRequest.getRequestCode());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the target file path across recreation; onCreate reads it back under the same key.
        outState.putString("photoPath", photoFile.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that was registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    // ==================================================
    // 功能函数
    // ==================================================

    private void openCropper() {

        Intent intent = new Intent();
        // The cropper reads its source image from the "path" extra.
        intent.putExtra("path", photoFile.getAbsolutePath());
        intent.setClass(this, JY_ImageCropper.class);
        startActivity(intent);

    }

    /**
     * Optionally clears the shared selection, appends this photo, hands the whole selection to the
     * listener and then closes.
     */
    final void finishWithResult() {

        // 如果要求清空选择队列，则清空
        if (pickerConfig.isClearSelection()) {
            SelectionManager.clearSelection();
        }

        // 保存到选择队列
        SelectionManager.addItem(pickResult);

        // 回调返回选择结果
        pickerConfig.getListener().onPickCompleted(SelectionManager.getItems());
        finish();
    }

    /**
     * 准备开启前往编辑
     */
    final void openPhotoEdit(String imagePath) {
        try {
            Intent intent = new Intent();
            intent.putExtra("srcPath", imagePath);
            // The editor class is looked up by name, so this module compiles without it. If the
            // class is absent, the stack trace is printed and the unedited image is returned.
            intent.setClass(this, Class.forName("com.cyvaza.libs.txvideo.faceunity.activity.FUPhotoEditActivity"));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            pickResult.setPath(imagePath);
            finishWithResult();
        }
    }

    // ==================================================
    // 重载函数
    // ==================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes are ignored.
        if (requestCode == cameraRequest.getRequestCode()) {
            // 判断用户是否取消拍摄
            if (resultCode == RESULT_CANCELED) {

                // 发送取消选择的回调
                pickerConfig.getListener().onPickCanceled();
                finish();
                return;
            }

            // 判断照片文件是否存在
            if (!photoFile.exists()) {
                // An OK result without a photo file ends the activity with a canceled callback.
                pickerConfig.getListener().onPickCanceled();
                finish();
                return;
            }

            // 如果需要裁剪
            if (pickerConfig.isCrop()) {

                openCropper();

            } else if (pickerConfig.isEdit()) {

                openPhotoEdit(photoFile.getAbsolutePath());

            } else {
                // 直接返回结果
                pickResult.setPath(photoFile.getAbsolutePath());
                finishWithResult();
            }

        }
    }

    // ==================================================
    // 广播拦截器
    // ==================================================

    /**
     * 相机编辑页返回的结果
     */
    private BroadcastReceiver receiver = new CameraReceiver(this);
}
