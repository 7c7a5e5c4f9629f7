package com.cyvaza.framework.services;

import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import java.io.File;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/**
 * The download of one moment's video: when done, the video knows its local file; a failed one is
 * marked so and leaves the service's list, so it can be asked for again.
 */
class VideoDownloadCallback extends DownloadListener {

    private final DynamicVideoBean video;

    VideoDownloadCallback(DownloadVideoService service, DynamicVideoBean video) {
        this.video = video;
    }

    @Override
    public void onSuccess(File file) {
        video.videoPath = file.getAbsolutePath();
        video.isDownLoaded = true;
        video.progress = 100;
        video.downloadStatus = DynamicVideoBean.STATUS_DOWN_DONE;
    }

    @Override
    public void onFailure(DownloadResult downloadResult, String message) {
        video.downloadStatus = DynamicVideoBean.STATUS_DOWN_ERROR;
        DownloadVideoService.videos.remove(video);
    }

    @Override
    public boolean interceptFailure(DownloadResult downloadResult, String message) {
        return false;
    }
}
