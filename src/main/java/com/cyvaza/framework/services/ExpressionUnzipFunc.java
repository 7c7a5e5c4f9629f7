package com.cyvaza.framework.services;

import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.JY_CacheManager;

import java.io.File;

import rx.functions.Func1;

/**
 * Unzips a downloaded package (zip cache / packageId) into its folder in the expression cache
 * (emoji cache / packageId).
 */
class ExpressionUnzipFunc implements Func1<ExpressionPackageInfo, ExpressionPackageInfo> {

    private final DownExpressionService service;

    ExpressionUnzipFunc(DownExpressionService service) {
        this.service = service;
    }

    @Override
    public ExpressionPackageInfo call(ExpressionPackageInfo info) {
        JY_CacheManager cache = JY_CacheManager.getInstance();
        File packageFolder = new File(cache.getCachePath(JY_CacheManager.CacheType.EMOJI), info.packageId);
        File cacheZip = new File(cache.getCachePath(JY_CacheManager.CacheType.ZIP), info.packageId);
        service.unzipPackage(packageFolder, cacheZip);
        return info;
    }
}
