/*
 * Chooses between the single-image and grid templates by list size and passes the stored click
 * listener to the chosen one. setListener or one of its aliases must be called before build, since
 * the listener is handed over only while building.
 */
package com.cyvaza.lib.square.v2.viewholdtemplate.presenter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;
import com.cyvaza.lib.square.v2.viewholdtemplate.listener.ImageClickListener;

import java.util.List;

/**
 * 图片模版构建者类
 */
public class ImageTemplateSelector extends BaseImageTemplate {

    private Activity activity = null;

    private FrameLayout container;

    private List<NDynamicImageInfo> images;

    private ImageClickListener listener;

    public ImageTemplateSelector(Activity activity, FrameLayout container, List<NDynamicImageInfo> images) {
        this.activity = activity;
        this.container = container;
        this.images = images;
    }

    @Override
    public void build() {

        // Exactly one image takes the single template. Any other count, zero included, goes to the
        // grid, which shows no cells for an empty list.
        if (images.size() == 1) {
            SingleImageTemplate template = new SingleImageTemplate(activity, container, images);
            if (listener != null) {
                template.setListener(listener);
            }
            // SingleImageTemplate already builds in its constructor, so this second build replaces
            // that view in the container.
            template.build();

        } else {
            GridImageTemplate template = new GridImageTemplate(activity, container, images);
            if (listener != null) {
                template.setListener(listener);
            }
            template.build();
        }
    }


    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    /** {@link #setListener} under the name the moment list rows call. */
    public void getRatioLayoutParams(ImageClickListener listener) {
        setListener(listener);
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        setListener(listener);
    }

    public void inflate() {
        build();
    }
}
