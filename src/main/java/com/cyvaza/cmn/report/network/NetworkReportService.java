package com.cyvaza.cmn.report.network;

import com.cyvaza.cmn.report.manager.ReportManager;
import com.lzy.okgo.model.Response;

import syvelio.mage.log.Logger;
import syvelio.mage.net.task.DownloadResult;

/**
 * 网络请求结果上报：ReportManager 初始化后，把每个请求的结果码与结果记入日志
 */
public class NetworkReportService {

    public static void report(DownloadResult<?> request, Response<?> response) {
        if (!ReportManager.getInstance().isEnabled() || response == null) {
            return;
        }
        Logger.log("NetworkReport", request + " -> " + response.code()
                + (response.isSuccessful() ? "" : " " + response.getException()));
    }
}
