package com.cyvaza.cmn.report.manager;

import android.app.Application;

/**
 * 调试上报：init 之后网络请求结果才会被上报（只在调试环境中初始化）
 */
public class ReportManager {

    private static final ReportManager instance = new ReportManager();

    private Application application;

    public static ReportManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isEnabled() {
        return application != null;
    }
}
