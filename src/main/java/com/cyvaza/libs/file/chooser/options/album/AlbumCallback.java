package com.cyvaza.libs.file.chooser.options.album;

/**
 * 功能描述:相册回调
 */

public interface AlbumCallback {
    /**
     * Receives an AlbumOptions instance; its setters return the same object, so they can be
     * chained.
     */
    void accept(AlbumOptions option);

    /** The same callback under the name that the upload pages' callbacks give it: hands on to accept. */
    default void configure(AlbumOptions option) {
        accept(option);
    }
}
