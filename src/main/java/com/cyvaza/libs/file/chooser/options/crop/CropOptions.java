/*
 * Holds cropping settings: circle crop, output size, aspect, width and height ratio, maximum size,
 * required crop, minimum crop size, and an on/off flag. Unset sizes and aspects use NONE, -1,
 * while the ratio starts at 1:1. Each setter returns this for chaining.
 */
package com.cyvaza.libs.file.chooser.options.crop;

import com.cyvaza.libs.file.chooser.options.BaseOptions;

/**
 * 功能描述:图片裁剪选项
 */

public class CropOptions extends BaseOptions {

    /**
     * Marks an output size, aspect or minimum crop size as not set; maxWidth and maxHeight start
     * at the same -1, written as a literal.
     */
    public final static int NONE = -1;

    /**
     * 是否采用圆形裁剪
     */
    private boolean circleCrop = false;

    /**
     * 输出图片宽
     */
    private int outputX = NONE;

    /**
     * 输出图片高
     */
    private int outputY = NONE;

    /**
     * 输出图片的宽度比例
     */
    private int aspectX = NONE;

    /**
     * 输出图片的高度比例
     */
    private int aspectY = NONE;

    /**
     * 宽度缩放系数
     */
    private int widthRatio = 1;

    /**
     * 高度缩放系数
     */
    private int heightRatio = 1;

    /**
     * 图片的最大宽
     */
    private int maxWidth = -1;

    /**
     * 图片的最大高
     */
    private int maxHeight = -1;

    /**
     * 宽高比例
     */
    public CropOptions setRatio(int widthRatio, int heightRatio) {
        // Sets both ratio fields at once: setRatio(3, 4) leaves getWidthRatio at 3 and
        // getHeightRatio at 4, and setWidthRatio or setHeightRatio can then change one side alone.
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        return this;
    }

    public int getWidthRatio() {
        return widthRatio;
    }

    public CropOptions setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public int getHeightRatio() {
        return heightRatio;
    }

    public CropOptions setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
        return this;
    }

    /**
     * 获取选项：是否采用圆形裁剪
     */
    public boolean isCircleCrop() {
        return circleCrop;
    }

    /**
     * 设置选项：是否采用圆形裁剪
     */
    public CropOptions setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
        return this;
    }

    /**
     * 获取选项：输出图片宽
     */
    public int getOutputX() {
        return outputX;
    }

    /**
     * 设置选项：输出图片宽
     */
    public CropOptions setOutputX(int outputX) {
        // outputX and outputY are kept apart from aspectX, aspectY and the ratio pair; setting one
        // of these never changes the others.
        this.outputX = outputX;
        return this;
    }

    /**
     * 获取选项：输出图片高
     */
    public int getOutputY() {
        return outputY;
    }

    /**
     * 设置选项：输出图片高
     */
    public CropOptions setOutputY(int outputY) {
        this.outputY = outputY;
        return this;
    }

    /**
     * 获取选项：输出图片的宽度比例
     */
    public int getAspectX() {
        return aspectX;
    }

    /**
     * 设置选项：输出图片的宽度比例
     */
    public CropOptions setAspectX(int aspectX) {
        this.aspectX = aspectX;
        return this;
    }

    /**
     * 获取选项：输出图片的高度比例
     */
    public int getAspectY() {
        return aspectY;
    }

    /**
     * 设置选项：输出图片的高度比例
     */
    public CropOptions setAspectY(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    /**
     * 获取选项：图片最大宽
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * 设置选项：图片的最大宽
     */
    public CropOptions setMaxWidth(int maxWidth) {
        // The default -1 means no maximum width has been set; the maximum height works the same
        // way.
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * 获取选项：图片的最大高
     */
    public int getMaxHeight() {
        return maxHeight;
    }

    /**
     * 设置选项：图片的最大高
     */
    public CropOptions setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * 是否必须裁剪
     */
    private boolean needCrop = false;

    /**
     * 裁剪的最小宽、高
     */
    private int minCropWidth = NONE;

    private int minCropHeight = NONE;

    public CropOptions setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
        return this;
    }

    public CropOptions setMinCropWidth(int minCropWidth) {
        this.minCropWidth = minCropWidth;
        return this;
    }

    public CropOptions setMinCropHeight(int minCropHeight) {
        this.minCropHeight = minCropHeight;
        return this;
    }

    /**
     * 检查选项是可用
     */
    public boolean isValid() {
        // Returns true for any settings, even a NONE output size.
        return true;
    }

    /** Whether picked pictures are cropped; off unless a caller turns it on. */
    private boolean enabled = false;

    /**
     * enabled is the crop on/off switch that isCropEnabled reads; it is separate from circleCrop
     * and needCrop, so turning those on does not enable cropping.
     */
    public CropOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isCropEnabled() {
        return enabled;
    }
}
