/*
 * A RelativeLayout that inflates a photo preview with cancel and confirm buttons. The caller sets
 * a PhotoPreviewListener, which handles both button clicks and also supplies the photo path and
 * host context, and then calls loadPhoto to show the image.
 */
package com.cyvaza.libs.txvideo.record.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import syvelio.mage.util.StringUtils;

import com.bumptech.glide.i;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.photo.PhotoPreviewListener;

/**
 * Description：图片预览布局
 */

public class FUPhotoPreviewLayout extends RelativeLayout {

    // 图片预览
    private ImageView photoView;

    // 图片取消
    private ImageView cancelView;

    // 图片确认
    private ImageView okView;

    // 监听设置
    private PhotoPreviewListener previewSetting;

    public FUPhotoPreviewLayout(Context context) {
        this(context, null);
    }

    public FUPhotoPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view itself, so initViews can find the children by id
        // right away.
        LayoutInflater.from(context).inflate(R.layout.lib_txvideo_fu_layout_fuphoto_preview, this);

        initViews();
    }

    // 初始化页面
    private void initViews() {

        photoView = (ImageView) findViewById(R.id.iv_photo);

        cancelView = (ImageView) findViewById(R.id.btn_cancel);

        okView = (ImageView) findViewById(R.id.btn_ok);
    }

    public void setPhotoPreviewSetting(PhotoPreviewListener previewListener) {

        previewSetting = previewListener;

        // The views are looked up in the constructor, so this check fails only if the layout lacks
        // those ids. One listener object serves both buttons and has to tell them apart itself.
        if (cancelView != null && okView != null) {
            cancelView.setOnClickListener(previewListener);
            okView.setOnClickListener(previewListener);
        }
    }

    /**
     * 加载图片
     */
    public void loadPhoto() {

        // previewSetting is read without a null check, so setPhotoPreviewSetting must be called
        // first. An empty photo path skips loading.
        if (photoView != null && !StringUtils.isEmpty(previewSetting.getPhotoData().getPhotoPath())) {

            i
                    .a(previewSetting.getHost().getContext())
                    .a(previewSetting.getPhotoData().getPhotoPath())
                    .a(true)
                    .a(DiskCacheStrategy.NONE)
                    .a(photoView);
        }
    }
}
