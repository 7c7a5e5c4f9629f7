/*
 * Shows a dialog-style layer offering the camera or the gallery for picking a new avatar, then
 * uploads the chosen picture. onCreate sets the layout, reads the page id from the intent, finds
 * the views and wires the close, camera and gallery taps. Both pickers are set up the same way for
 * a single square cropped picture. uploadAvatar hides the layer and hands the file, its MD5 and
 * the page id to AvatarUploader, which reports back through the AvatarUploadListener methods. The
 * activity finishes when closed or when the uploader asks to dismiss progress.
 */
package com.cyvaza.framework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import syvelio.mage.jump.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.ScreenUtils;

import com.cyvaza.framework.R;
import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.framework.presenters.AvatarUploader;
import com.cyvaza.gallery.config.GalleryState;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.io.File;

/**
 * @brief 用于弹出框弹出进行原创头像的获取
 */
public class UploadAvatarActivity extends JY_Activity implements View.OnClickListener, AvatarUploadListener {

    /**
     * Intent extra key holding the page id that is passed on with each upload.
     */
    public static final String PAGE_ID = "page_id";

    private RelativeLayout rootLayout;
    private RelativeLayout parentLayout;
    private ImageView closeView;
    private TextView cameraView;
    private TextView galleryView;

    private String pageId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_framework_activity_upload_avatar_layer);
        // initListener must follow initView, since it sets listeners on the views that initView
        // looks up.
        initData();
        initView();
        initListener();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();

        } else if (id == R.id.tv_camera) {
            StatUtils.onEvent(UploadAvatarActivity.this, R.string.jy_stat_dialog_avatar_camera);
            openCamera();

        } else if (id == R.id.tv_gallery) {
            StatUtils.onEvent(UploadAvatarActivity.this, R.string.jy_stat_dialog_avatar_gallery);
            openGallery();
        }
    }

    private void initData() {
        pageId = IntentHelper.getString(PAGE_ID, getIntent());
    }


    private void initView() {
        rootLayout = findViewById(R.id.root_layout);
        parentLayout = findViewById(R.id.parent_layout);
        ((RelativeLayout.LayoutParams) parentLayout.getLayoutParams()).width = (int) (ScreenUtils.getScreenWidth(this) * 0.80);

        closeView = findViewById(R.id.iv_close);
        cameraView = findViewById(R.id.tv_camera);
        galleryView = findViewById(R.id.tv_gallery);
    }

    private void openCamera() {
        // Sets the shared GalleryState for one picture cropped to a 1:1 square of 320 by 320
        // pixels and compressed to 320 by 320, passes gif to setFilterFormats, then opens the
        // camera; openGallery applies the same settings.
        GalleryState.getInstance()
                // 开启裁剪功能
                .setCropEnabled(true)
                // 设置为头像剪裁
                .setAvatarCrop(true)
                // 配置裁剪宽高比例（其中任意设置为0，则为自由模式）
                .setCropRatio(new Pair<>(1, 1))
                // 配置裁剪的宽度（单位像素）
                .setCropWidth(320)
                // 配置裁剪的高度（单位像素）
                .setCropHeight(320)
                // 配置图片选择数量
                .setMaxSelectCount(1)
                // 配置照片压缩的宽度
                .setCompressWidth(320)
                // 配置照片压缩的高度
                .setCompressHeight(320)
                .setFilterFormats(new String[]{"gif"})
                // 开启相机
                .startCamera(this, new CameraPickCallback(UploadAvatarActivity.this), true);
    }

    private void openGallery() {
        GalleryState.getInstance()
                // 开启裁剪功能
                .setCropEnabled(true)
                // 设置为头像剪裁
                .setAvatarCrop(true)
                // 配置裁剪宽高比例（其中任意设置为0，则为自由模式）
                .setCropRatio(new Pair<>(1, 1))
                // 配置裁剪的宽度（单位像素）
                .setCropWidth(320)
                // 配置裁剪的高度（单位像素）
                .setCropHeight(320)
                // 配置图片选择数量
                .setMaxSelectCount(1)
                // 配置照片压缩的宽度
                .setCompressWidth(320)
                // 配置照片压缩的高度
                .setCompressHeight(320)
                .setFilterFormats(new String[]{"gif"})
                // 开启相册
                .startGallery(this, new GalleryPickCallback(UploadAvatarActivity.this));
    }

    private void initListener() {
        closeView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
    }


    final void uploadAvatar(String imagePath, String imageMd5) {

        Logger.d("即将上传: path = " + imagePath);

        // The dialog card disappears while the upload runs, but the activity stays open until
        // needDismissProgress finishes it.
        rootLayout.setVisibility(View.INVISIBLE);

        new AvatarUploader(this).upload(this, new File(imagePath), imageMd5, pageId);

    }

    @Override
    public void needShowProgress() {

    }

    @Override
    public void needDismissProgress() {
        // The uploader's dismiss signal is what closes this layer after an upload;
        // needShowProgress above does nothing.
        finish();
    }

    @Override
    public void onUploadAvatarSuccess(String message) {
        // Success also takes down the shared progress dialog before showing the message; failure
        // only shows the message.
        ProgressDialogUtil.dismiss();
        ToastUtils.showText(message, true);
    }

    @Override
    public void onUploadAvatarFail(String message) {
        ToastUtils.showText(message, false);
    }
}
