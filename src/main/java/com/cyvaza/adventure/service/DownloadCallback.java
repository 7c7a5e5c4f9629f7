package com.cyvaza.adventure.service;

import com.cyvaza.framework.db.data.OnLookersDetailVideoBean;

import org.simple.eventbus.EventBus;

import java.io.File;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;

/**
 * An onlooker detail video's download: done, the file is the video's (status 3) and its row is told
 * to play it; failed, the status is the error (4), the row is told, and the video leaves the
 * service's queue so that a later tap tries again.
 */
class DownloadCallback extends DownloadListener {

    private final OnlookerDownloadVideoService service;
    private final OnLookersDetailVideoBean bean;

    DownloadCallback(OnlookerDownloadVideoService service, OnLookersDetailVideoBean bean) {
        this.service = service;
        this.bean = bean;
    }

    @Override
    public void onSuccess(File file) {
        bean.isDownLoaded = true;
        bean.videoPath = file.getAbsolutePath();
        bean.progress = 100;
        bean.downloadStatus = OnLookersDetailVideoBean.STATUS_DOWN_DONE;
        com.cyvaza.framework.video.download.VideoDownloadManager.getInstance().put(bean);
        EventBus.getDefault().post(bean, "OnlookersAdventureDetailVideoViewHolder_finish");
    }

    @Override
    public void onFailure(DownloadResult downloadResult, String message) {
        bean.downloadStatus = OnLookersDetailVideoBean.STATUS_DOWN_ERROR;
        if (OnlookerDownloadVideoService.downloadQueue != null) {
            OnlookerDownloadVideoService.downloadQueue.remove(bean);
        }
        EventBus.getDefault().post(bean, "OnlookersAdventureDetailVideoViewHolder_refresh_progress");
    }

    @Override
    public boolean interceptFailure(DownloadResult downloadResult, String message) {
        return false;
    }
}
