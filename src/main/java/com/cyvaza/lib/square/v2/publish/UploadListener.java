/*
 * Receives each finished upload's pid with its kind flags, or a failure.
 */
package com.cyvaza.lib.square.v2.publish;

public interface UploadListener {

    void onPieceUploaded(boolean isVideo, boolean coverOrVideo, String pid);

    void onFailure();

}
