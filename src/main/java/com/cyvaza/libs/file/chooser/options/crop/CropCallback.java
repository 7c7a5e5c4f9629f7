package com.cyvaza.libs.file.chooser.options.crop;

/**
 * 功能描述:裁剪结果回调
 */

public interface CropCallback {
    /**
     * Receives a CropOptions instance; its setters return the same object, so they can be chained.
     */
    void accept(CropOptions option);

    /** The same callback under the name that the upload pages' callbacks give it: hands on to accept. */
    default void configure(CropOptions option) {
        accept(option);
    }
}
