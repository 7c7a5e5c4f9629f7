/*
 * Middle step for taking a photo. It registers a local receiver, asks for the camera permission,
 * and on grant starts the recording screen through startVideoRecord. When that returns, it either
 * opens MediaImageCropper or builds a MediaElement from the photo path for handleSingleResult. The
 * receiver turns crop finish, crop cancel and image edit broadcasts into a result or an onCancel
 * call on the config's callback. It lives from onCreate to onDestroy, so broadcasts sent while the
 * cropper is in front still arrive.
 */
package com.cyvaza.libs.file.chooser;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.media.beans.MediaElement;

import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;

import org.jetbrains.annotations.NotNull;

/**
 * 集中处理拍摄结果的Activity
 */

public class MediaPickCameraProxyActivity extends MediaPickBaseActivity implements PageSpmSource {

    /**
     * 拍照需要的权限
     */
    String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * 广播接收器，侦听裁剪完成、图片编辑及取消裁剪的广播
     */
    private BroadcastReceiver cropResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored. The actions compared here are the three added
            // to the filter in onCreate.
            if (intent == null) return;
            if (StringUtil2.isEmpty(intent.getAction())) return;
            String action = intent.getAction();

            // 在侦听到裁剪完毕时处理裁剪结果
            if (action.equals(ACTION_CROP_FINISH)) {

                handleCropResult(intent);

            } else if (action.equals(ACTION_IMAGE_EDIT)) {
                // 编辑逻辑
                handleImageEditResult(intent);
            } else if (action.equals(ACTION_CROP_CANCEL)) {
                // 在侦听到取消裁剪操作后，把取消回调返回
                pickerConfig.getCallback().onCancel();
                finish();
            }
        }
    };

    /**
     * 美化图片处理方法
     *
     * @param intent 广播携带的数据
     */
    public void handleImageEditResult(Intent intent) {
        // action defaults to -111 when the extra is missing, which matches neither branch, so such
        // a broadcast is ignored. 1 builds a result from srcPath and desPath; 2 reports a cancel.
        int action = intent.getIntExtra("action", -111);
        if (action == 1) {
            //需要获取的参数:原图片路径srcPath   美化后地址desPath
            String srcPath = intent.getStringExtra("srcPath");
            String desPath = intent.getStringExtra("desPath");
            if (StringUtil2.isEmpty(srcPath) || StringUtil2.isEmpty(desPath)) {
                showToast("美化失败!", 0);
                finish();
                return;
            }
            //美化成功返回结果
            MediaElement photoElement = new MediaElement();
            // 设置原图片地址
            photoElement.setPath(srcPath);

            //将美化后的图片设置进去
            photoElement.setDisplayPath(desPath);
            //美化后的图片作为最终返回地址
            photoElement.setResultPath(desPath);
            // The edited file becomes both the display path and the result path, while path keeps
            // the source. processResults may still swap the result for a compressed copy if it
            // exceeds the album maximum.
            handleSingleResult(photoElement);
        } else if (action == 2) {
            pickerConfig.getCallback().onCancel();
            finish();
        }
    }

    /**
     * 裁剪图片处理
     *
     * @param intent 广播携带的数据
     */
    public void handleCropResult(Intent intent) {
        // 在侦听到裁剪完毕后，取出裁剪后的图片，回调结果
        srcPath = intent.getStringExtra("srcPath");
        // These are the three extras MediaImageCropper puts in ACTION_CROP_FINISH. They are stored
        // in the base class fields.
        compressPath = intent.getStringExtra("compressPath");
        // When compression is off, the element's path is the compressed file (the source itself
        // when loadImage skipped compression), and originalPath is the source. The crop path and
        // the result path are the cropped file.
        resultPath = intent.getStringExtra("resultPath");

        // 判断是否需要压缩
        if (pickerConfig.getResultConfig().getCompressEnabled()) {

            // 如果需要压缩图片，就交给onImageReady()处理
            onImageReady(resultPath);

        } else {

            // 不需要压缩就把裁剪后的图片作为结果返回；
            MediaElement photoElement = new MediaElement();

            // 图片地址
            photoElement.setPath(compressPath);

            // 显示地址
            photoElement.setDisplayPath(resultPath);

            // 压缩后的地址
            photoElement.setCompressPath(compressPath);

            // 裁剪后的地址
            photoElement.setCropPath(resultPath);

            // 最终的返回地址
            photoElement.setResultPath(resultPath);

            // 原图片地址
            photoElement.setOriginalPath(srcPath);

            // 将封装的图片结果代理返回
            handleSingleResult(photoElement);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 监听裁剪页完成的广播
        IntentFilter cropResultIntentFilter = new IntentFilter();
        cropResultIntentFilter.addAction(ACTION_CROP_FINISH);
        cropResultIntentFilter.addAction(ACTION_CROP_CANCEL);

        // 监听编辑(美化,裁剪等)的广播
        cropResultIntentFilter.addAction(ACTION_IMAGE_EDIT);
        // Registered in onCreate, before the permission request and the later screens, and
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(cropResultReceiver, cropResultIntentFilter);


        // 先申请拍照权限，再打开拍摄界面
        PermissionCallback cameraPermissionCallback = new PermissionCallback(cameraPermissions) {
            @Override
            public void onDenied(String[] permissions) {
                // The denied permissions go to the callback's onPermissionResult, which by default
                // forwards them to onPermissionDenied. The page then closes with a toast.
                if (pickerConfig != null && pickerConfig.getCallback() != null) {
                    pickerConfig.getCallback().onPermissionResult(permissions);
                }
                showToast("权限被拒绝", 0);
                finish();
            }

            @Override
            public void onGranted() {
                // 启动拍摄功能
                startVideoRecord();
            }
        };
        cameraPermissionCallback.setShowDeniedDialog(false);
        requestPermission(cameraPermissionCallback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_RECORD: {
                // 接收拍摄返回的图片路径
                if (resultCode == Activity.RESULT_OK) {
                    String filePath = pickerConfig.getSelectConfig().resolvePhotoPath(this);
                    // A captured photo has three outcomes. isCircleCrop on the CropOptions from
                    // getCameraConfig opens the cropper. Otherwise, compression enabled with
                    // getCropEnabled false goes to onImageReady. Any other case returns the photo
                    // path unchanged as path, display path and result path.
                    if (!StringUtil2.isEmpty(filePath)) {
                        // 拍摄完成后，如果需要裁剪就跳转到裁剪页
                        if (pickerConfig.getCameraConfig().isCircleCrop()) {

                            // 跳转到图片裁剪界面
                            startImageCrop(filePath);

                        } else {

                            // 如果不裁剪，就判断是否开启压缩，开启了就去压缩，没开启就直接返回
                            if (pickerConfig.getResultConfig().getCompressEnabled() && !pickerConfig.getSelectConfig().getCropEnabled()) {

                                onImageReady(filePath);

                            } else {

                                // 直接把图片信息返回给回调
                                MediaElement photoElement = new MediaElement();

                                // 原图片地址
                                photoElement.setPath(filePath);

                                // 显示地址
                                photoElement.setDisplayPath(filePath);

                                // 最终的返回地址
                                photoElement.setResultPath(filePath);

                                // 将封装的图片结果代理返回
                                handleSingleResult(photoElement);
                            }
                        }
                    } else {
                        showToast("拍照失败!", 0);
                        finish();
                    }

                } else {
                    // Any result other than RESULT_OK is reported to the callback as onCancel.
                    pickerConfig.getCallback().onCancel();
                    finish();
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销裁剪界面回传的广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cropResultReceiver);

    }

    @NotNull
    @Override
    public String getPageId() {
        return "filechooser_1001";
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public String getExtended() {
        return null;
    }
}
