/*
 * Lets the user crop one image whose path comes from the "path" extra, using limits taken from the
 * shared pickerConfig. When a fixed size is set, it pins both the minimum and maximum result to
 * that size. Otherwise the minimum size, maximum size and aspect settings apply independently,
 * each only when configured. The image loads through an Rx chain that works off the main thread
 * and delivers on the main thread. Finish saves the crop asynchronously beside the source, and
 * back asks for confirmation before giving up.
 */
package com.cyvaza.gallery;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.media.beans.MediaElement;

import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自定义的图片切割器
 */

public class JY_ImageCropper extends JY_GalleryBaseActivity implements BannerCallback {

    // ==================================================
    // 常量
    // ==================================================

    /**
     * 剪裁完成的广播名称
     */
    public static final String ACTION_CROP_COMPLETED = "com.cyvaza.gallery.crop.completed";

    /**
     * 放弃剪裁的广播名称
     */
    public static final String ACTION_CROP_CANCEL = "com.cyvaza.gallery.crop.cancel";

    /**
     * 要剪裁的图片路径
     */
    public static final String EXTRA_SRC_PATH = "srcPath";

    /**
     * 已经剪裁好的，并且压缩过的图片路径
     */
    public static final String EXTRA_COMPRESS_PATH = "compressPath";

    /**
     * 原图剪裁完成后的路径
     */
    public static final String EXTRA_RESULT_PATH = "resultPath";

    // ==================================================
    // 日志标签
    // ==================================================

    private static final String TAG = "photoCrop";

    // ==================================================
    // 全局变量
    // ==================================================

    /**
     * 顶部栏
     */
    private JY_BannerPresenter bannerPresenter;

    /**
     * 剪裁UI
     */
    CropImageView cropView;

    /**
     * 要剪裁的图片
     */
    MediaElement element;

    // ==================================================
    // 配置变量
    // ==================================================

    /**
     * 是否只是裁剪
     */
    private boolean justCrop = false;

    /**
     * 权限申明
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    // ==================================================
    // 生命周期函数
    // ==================================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载界面
        View v_page = LayoutInflater.from(this).inflate(R.layout.jy_image_gallery_cropper, null);
        setContentView(v_page);

        // 初始化业务对象
        element = new MediaElement();
        // The source path goes into a fresh MediaElement, which both the loading chain and the
        // save step use.
        String path = getIntent().getStringExtra("path");
        element.setFilePath(path);
        // The "justCrop" extra defaults to false when absent.
        justCrop = getIntent().getBooleanExtra("justCrop", false);

        // 初始化顶部导航栏
        bannerPresenter = new JY_BannerPresenter(this, v_page);
        bannerPresenter.setBannerColor(0xFFFFFFFF);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // The right-hand text is the finish action, which is reported as banner index 6.
        bannerPresenter.setRightText(R.string.jy_image_picker_select_finish);
        bannerPresenter.setTitle(R.string.jy_image_gallery_image_crop);

        cropView = (CropImageView) findViewById(R.id.cropImageView);

        // 申请权限
        canHandleMessage(new CropPermissionCallback(this, permissions));
    }

    // ==================================================
    // 功能函数
    // ==================================================

    /**
     * 准备剪裁器
     */
    final void prepareCropper() {

        // 根据配置决定裁剪选择框
        if (pickerConfig.getFixedSize() == null) {

            // 裁剪的最小尺寸
            if (pickerConfig.getMinWidth() != -1 && pickerConfig.getMinHeight() != -1) {
                // A minimum is applied only when both the minimum width and height differ from -1,
                // which marks them as unset.
                cropView.setMinResultSize(pickerConfig.getMinWidth(), pickerConfig.getMinHeight());
            }

            // 裁剪的最大尺寸
            if (pickerConfig.getMaxWidth() != -1 && pickerConfig.getMaxHeight() != -1) {
                // The maximum follows the same rule: both values must differ from -1.
                cropView.setMaxResultSize(pickerConfig.getMaxWidth(), pickerConfig.getMaxHeight());
            }

            // 裁剪的宽高比列
            if (pickerConfig.getAspectRatio() != null) {
                cropView.c(pickerConfig.getAspectRatio().first, pickerConfig.getAspectRatio().second);
            }

        } else {

            cropView.c(pickerConfig.getFixedSize().first, pickerConfig.getFixedSize().second);
            cropView.setMinResultSize(pickerConfig.getFixedSize().first, pickerConfig.getFixedSize().second);
            // Setting the minimum and maximum to the same fixed pair pins the result; for example,
            // a fixed size of 400 by 300 allows only a 400 by 300 crop.
            cropView.setMaxResultSize(pickerConfig.getFixedSize().first, pickerConfig.getFixedSize().second);

        }

        // 加载待裁剪的图片
        Observable
                .just(element)
                .doOnSubscribe(new CropSubscribeAction(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new CropPathMapper(this))
                .map(new CropMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new CropCompletedAction(this))
                .subscribe(new CropLoadSubscriber(this));

        // 设置裁剪完成的监听器
        cropView.setOnCropImageCompleteListener(new CropCompleteListener(this));
    }

    // ==================================================
    // 重载函数
    // ==================================================

    @Override
    public void onBackPressed() {
        // The confirm and cancel buttons each receive this activity through their own listeners.
        PopupBuilder.with(this)
                .setMessage(R.string.jy_image_gallery_give_up_crop)
                .setPositiveButton(R.string.jy_common_confirm, new ConfirmCropClickListener(this))
                .setNegativeButton(R.string.jy_common_cancel, new CancelCropClickListener(this))
                .show(350);
    }

    @Override
    public void onBannerItemClick(View clickView, int index) {
        if (index == 0) {
            onBackPressed();
        } else if (index == 6) {

            // The crop is written next to the source file, in its parent directory.
            File srcFile = new File(element.getFilePath());
            String parentPath = srcFile.getParentFile().getAbsolutePath();

            // For example, /dir/a.jpg becomes /dir/crop_a.jpg; any earlier crop file with that
            // name is deleted first.
            File cropFile = new File(parentPath, "crop_" + srcFile.getName());
            if(cropFile.exists()){
                cropFile.delete();
            }

            // The crop path is stored on the element before the asynchronous save begins.
            element.setCropPath(cropFile.getAbsolutePath());

            Logger.debug("--目标文件-->" + cropFile.getAbsolutePath());

            // 输出剪裁的源照片
            if (pickerConfig.getFixedSize() == null) {

                // Without a fixed size, the crop is saved as a JPEG at quality 100 and at its
                // cropped size.
                cropView.saveCroppedImageAsync(Uri.fromFile(cropFile), Bitmap.CompressFormat.JPEG, 100);

            } else {

                // With a fixed size, the fixed width and height are also passed, so the output is
                // written at those exact dimensions.
                cropView.saveCroppedImageAsync(Uri.fromFile(cropFile),
                        Bitmap.CompressFormat.JPEG, 100,
                        pickerConfig.getFixedSize().first, pickerConfig.getFixedSize().second);

            }

        }
    }

    /**
     * Required by BannerCallback; there is no extra banner action here.
     */
    @Override
    public void onBannerExtraClick() {

    }

    @Override
    public Context getContext() {
        // BannerCallback asks for a Context, and the activity itself is returned.
        return this;
    }

}
