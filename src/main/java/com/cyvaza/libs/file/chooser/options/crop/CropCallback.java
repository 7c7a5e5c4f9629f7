package com.cyvaza.libs.file.chooser.options.crop;

/**
 * 功能描述:裁剪结果回调
 */

public interface CropCallback {
    /**
     * Receives a CropOptions instance; its setters return the same object, so they can be chained.
     */
    void accept(CropOptions option);
}
