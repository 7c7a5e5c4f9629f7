package com.cyvaza.welcome.splash;

import java.io.File;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;
import syvelio.mage.log.Logger;

/**
 * One splash media download: the "temp_" file gets its final name (the URL hash) only once it is
 * complete, then the service goes on to the next ad whatever the outcome.
 */
class AdDownloadCallback extends DownloadListener {

    private final SplashService service;

    AdDownloadCallback(SplashService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(File file) {
        String name = file.getName();
        if (name.startsWith("temp_")) {
            File target = new File(file.getParentFile(), name.substring(5));
            if (!file.renameTo(target)) {
                Logger.debug("SplashService", "开屏素材重命名失败");
            }
        }
    }

    @Override
    public void onFailure(DownloadResult downloadResult, String message) {
        Logger.debug("SplashService", "开屏素材下载失败：" + message);
    }

    @Override
    public boolean interceptFailure(DownloadResult downloadResult, String message) {
        return false;
    }

    @Override
    public void onComplete() {
        service.downloadNext();
    }
}
