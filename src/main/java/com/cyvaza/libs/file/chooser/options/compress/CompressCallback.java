package com.cyvaza.libs.file.chooser.options.compress;

/**
 * 功能描述:图片压缩结果回调
 */

public interface CompressCallback {
    /**
     * Receives a CompressOptions instance; its setter returns the same object, so calls can be
     * chained.
     */
    void accept(CompressOptions option);

    /** The same callback under the name that the upload pages' callbacks give it: hands on to accept. */
    default void configure(CompressOptions option) {
        accept(option);
    }
}
