package com.cyvaza.gallery.config;

import android.app.Activity;

import com.cyvaza.gallery.picker.GalleryPicker;

/**
 * 图片选择的配置：最多几张、排除哪些格式；build 得到按此配置的选择器
 */
public class GalleryConfig {

    private int maxCount = 1;
    private String[] excludeFormats;

    public static GalleryConfig newInstance() {
        return new GalleryConfig();
    }

    public GalleryConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public GalleryConfig setExcludeFormats(String[] formats) {
        this.excludeFormats = formats;
        return this;
    }

    public GalleryPicker build() {
        return new GalleryPicker(maxCount, excludeFormats);
    }

    /** 打开选择器（title 与 crop 不改变选择） */
    public void open(Activity activity, String title, GalleryPicker.Callback callback, boolean crop) {
        build().pick(activity, callback);
    }
}
