/*
 * Holds the settings for picking media from the album: the select mode, whether the camera shows
 * as the first item, the minimum, maximum and preview sizes, the largest number of picks and the
 * grid's span count. Each setter returns this so settings can be chained. Several methods are
 * aliases that forward to a main getter or setter, so both names read and write the same field.
 */
package com.cyvaza.libs.file.chooser.options.album;

import com.cyvaza.libs.file.chooser.options.BaseOptions;

/**
 * 功能描述:相册选项
 */

public class AlbumOptions extends BaseOptions {

    /**
     * 启动相册的请求码
     */
    public static final int REQUEST_CODE = 55;

    /**
     * Marks minWidth, minHeight, previewWidth and previewHeight as not set; all four start at this
     * value.
     */
    public static final int NO_VALUE = -1;

    /**
     * 选择模式
     */
    private int selectMode = 1;

    /**
     * 构造方法 - 指定选择模式
     */
    public AlbumOptions(int selectMode) {
        // This is the only constructor, so a select mode must always be given; the field's initial
        // 1 is overwritten here.
        this.selectMode = selectMode;
    }

    public int getSelectMode() {
        return selectMode;
    }

    /**
     * 是否显示第一个内容是照相机
     */
    private boolean showCamera = true;

    /**
     * 是否单选
     */
    public boolean isSingleSelect() {
        // Derived from maxCount, not from selectMode: with the default maxCount of 9 this is
        // false, and after setMaxCount(1) it is true.
        return maxCount == 1;
    }

    /**
     * 获取是否显示第一个内容是照相机
     */
    public boolean getShowCamera() {
        return showCamera;
    }

    /**
     * 设置是否显示第一个内容是照相机
     */
    public AlbumOptions setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /**
     * 选择器内可以选择的图片的最小宽度，单位：像素
     */
    private int minWidth = NO_VALUE;

    /**
     * 获取最小宽度
     */
    public int getMinWidth() {
        return minWidth;
    }

    /**
     * 设置最小宽度
     */
    public AlbumOptions setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    /**
     * 选择器内可以选择的图片的最小高度，单位：像素
     */
    private int minHeight = NO_VALUE;

    /**
     * 获取最小高度
     */
    public int getMinHeight() {
        return minHeight;
    }

    /**
     * 设置最小高度
     */
    public AlbumOptions setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }


    /**
     * 设置选择器内图片预览的最小宽度，单位：像素
     */
    private int previewWidth = NO_VALUE;

    /**
     * 获取预览的最小宽度
     */
    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * 设置预览的最小宽度
     */
    public AlbumOptions setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
        return this;
    }

    /**
     * 设置选择器内图片预览的最小高度，单位：像素
     */
    private int previewHeight = NO_VALUE;

    /**
     * 获取预览的最小高度
     */
    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * 设置预览的最小高度
     */
    public AlbumOptions setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
        return this;
    }

    /**
     * 最大选择数
     */
    private int maxCount = 9;

    /**
     * 获取最大选择数量
     */
    public int getMaxCount() {
        return maxCount;
    }

    /** setMaxCount, under the names the life photo dialog and the education and house uploads call. */
    public AlbumOptions setMaxSelectCount(int maxCount) {
        return setMaxCount(maxCount);
    }

    /**
     * Second alias; both aliases forward to setMaxCount, so calling either changes what
     * isSingleSelect reports.
     */
    public AlbumOptions setMaxSelection(int maxCount) {
        return setMaxCount(maxCount);
    }

    /**
     * 设置最大选择数量
     */
    public AlbumOptions setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 选择器的组件数量
     * 即每一行显示几个格子
     */
    private int spanCount = 1;

    /**
     * 获取选择器的组件数量
     */
    public int getSpanCount() {
        return spanCount;
    }

    /**
     * 设置选择器的组件数量
     */
    public AlbumOptions setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /**
     * 允许用户选择的最大图片宽度
     */
    private int maxImageWidth = 1920;

    /**
     * 获取允许用户选择的最大图片宽度
     */
    public int getMaxImageWidth() {
        return maxImageWidth;
    }

    /**
     * 设置允许用户选择的最大图片宽度
     */
    public AlbumOptions setMaxImageWidth(int maxImageWidth) {
        // Read back through getMaxImageWidth and through its alias getImageMaxWidth.
        this.maxImageWidth = maxImageWidth;
        return this;
    }

    /**
     * 允许用户选择的最大图片高度
     */
    private int maxImageHeight = 1920;

    /**
     * 获取允许用户选择的最大图片高度
     */
    public int getMaxImageHeight() {
        return maxImageHeight;
    }

    /**
     * 设置允许用户选择的最大图片高度
     */
    public AlbumOptions setMaxImageHeight(int maxImageHeight) {
        this.maxImageHeight = maxImageHeight;
        return this;
    }

    /**
     * 是否可用
     */
    public boolean isAvailable() {
        // Returns true for any settings, including a maxCount of 0.
        return true;
    }

    /** The largest picture's width and height ({@link #setMaxImageWidth}, {@link #setMaxImageHeight}). */
    public AlbumOptions setMaxWidth(int maxWidth) {
        return setMaxImageWidth(maxWidth);
    }

    public AlbumOptions setMaxHeight(int maxHeight) {
        return setMaxImageHeight(maxHeight);
    }

    /** The size limits and the picked media's kind, under the names the media browser reads. */
    public int getImageMinWidth() {
        // Each alias reads the same field as its main getter, so an unset minimum comes back as
        // NO_VALUE, -1, while both maxima default to 1920.
        return getMinWidth();
    }

    public int getImageMaxWidth() {
        return getMaxImageWidth();
    }

    public int getImageMinHeight() {
        return getMinHeight();
    }

    public int getImageMaxHeight() {
        return getMaxImageHeight();
    }

    /**
     * The media type is the select mode passed to the constructor.
     */
    public int getMediaType() {
        return getSelectMode();
    }
}
