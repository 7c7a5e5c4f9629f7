package com.cyvaza.statistics;

import java.io.File;

import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.net.NetCallback;

/**
 * One record file's upload: an uploaded file is deleted; either way the next one goes.
 */
class UploadCallback extends NetCallback {

    private final JY_CyvaZaStatisticsService service;
    private final UploadFile file;

    UploadCallback(JY_CyvaZaStatisticsService service, UploadFile file) {
        this.service = service;
        this.file = file;
    }

    @Override
    public void onSuccess(DownloadResult request, String content) {
        new File(file.path).delete();
    }

    @Override
    public void onFinish() {
        service.uploadNext();
    }
}
