package com.cyvaza.matchmaker.report.presenter;

import android.content.Context;

/**
 * 牵手报告页：报告取到后刷新列表，失败时提示。
 */
public interface ReportView {

    Context getContext();

    void showError(String msg);

    void refreshList();
}
