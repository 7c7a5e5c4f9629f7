package com.cyvaza.framework.services;

import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

import java.io.File;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.log.Logger;
import syvelio.mage.download.entity.DownloadResult;

/**
 * The download of one expression package: a downloaded zip is unzipped by the service; a failed
 * download leaves the service's list, so the package can be asked for again.
 */
class ExpressionDownloadCallback extends DownloadListener {

    private final DownExpressionService service;
    private final ExpressionPackageInfo info;

    ExpressionDownloadCallback(DownExpressionService service, ExpressionPackageInfo info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public void onSuccess(File file) {
        service.downloadPackage(info);
    }

    @Override
    public void onFailure(DownloadResult downloadResult, String message) {
        Logger.log("DownExpressionService", info.packageId + " not downloaded: " + message);
        DownExpressionService.expressionPackages.remove(info);
    }

    @Override
    public boolean interceptFailure(DownloadResult downloadResult, String message) {
        return false;
    }
}
