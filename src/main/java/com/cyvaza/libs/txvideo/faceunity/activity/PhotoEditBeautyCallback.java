package com.cyvaza.libs.txvideo.faceunity.activity;

import com.cyvaza.beauty.ui.process.BeautyProcessor;

import java.io.File;

/**
 * The edited photo read back from the drawn frame: moved to the page's destination path, the caller
 * told (ACTION_SAVE with both paths) and the page closed; a frame that could not be saved changes nothing.
 */
class PhotoEditBeautyCallback implements BeautyProcessor.ResultListener {

    private final FUPhotoEditActivity activity;

    PhotoEditBeautyCallback(FUPhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String path) {
        activity.runOnUiThread(() -> {
            if (path == null || path.isEmpty() || !new File(path).renameTo(new File(activity.desPath))) {
                return;
            }
            activity.sendResultBroadcast(FUPhotoEditActivity.ACTION_SAVE);
            activity.finish();
        });
    }
}
