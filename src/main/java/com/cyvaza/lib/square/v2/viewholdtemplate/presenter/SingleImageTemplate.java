/*
 * Shows one image as a rounded, center-cropped view sized by the base class's square params,
 * replacing the container's contents. The constructor builds at once. Because the click handler
 * reads the listener field at tap time, a listener set after construction still takes effect. A
 * tap goes to the listener with index 0 and, unless intercepted, opens the preview screen with
 * this image's thumbnail as its only entry.
 */
package com.cyvaza.lib.square.v2.viewholdtemplate.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;
import com.cyvaza.lib.square.v2.viewholdtemplate.listener.ImageClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单张图片模版
 */
public class SingleImageTemplate extends BaseImageTemplate {

    private Activity activity;

    private FrameLayout container;

    private NDynamicImageInfo image;

    private ImageClickListener listener;

    public SingleImageTemplate(Activity activity, FrameLayout container, List<NDynamicImageInfo> images) {
        this.activity = activity;
        this.container = container;
        // image stays null unless the list holds exactly one entry. build reads image.url, so the
        // list must have one item, as the selector ensures.
        if (images != null && images.size() == 1) {
            image = images.get(0);
        }
        build();
    }


    @Override
    public void build() {
        RoundedImageView imageView = new RoundedImageView(activity);
        imageView.setCornerRadius(9f);
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // These 150 by 150 dp params size the view when it is added below.
        FrameLayout.LayoutParams squareLayoutParams = getSquareLayoutParams(image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null && listener.interceptClick(image, 0)) {
                } else {
                    ArrayList<String> imageList = new ArrayList<>();
                    if (image != null) {
                        imageList.add(image.thumbUrl);
                    }
                    ActivityJumper.create("ImagePreviewActivity")
                            .put("photoList", imageList)
                            .put("selectedIndex", 0)
                            .start(activity);
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl = image.url;
        // A non-empty url shows the 1:1 placeholder while loading. An empty one is still passed to
        // Glide, with a null error drawable.
        if (!StringUtil2.isEmpty(imageUrl)) {
            Glide.with(activity)
                    .load(image.url)
                    .placeholder(R.drawable.placeholder_1_1)
                    .dontAnimate()
                    .into(imageView);
        } else {
            Glide.with(activity)
                    .load(image.url)
                    .error((android.graphics.drawable.Drawable) null)
                    .dontAnimate()
                    .into(imageView);
        }

        // Clears an earlier view, including the one from the constructor's build, before adding
        // this one.
        container.removeAllViews();
        container.addView(imageView, squareLayoutParams);
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }
}
