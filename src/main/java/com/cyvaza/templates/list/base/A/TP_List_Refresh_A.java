/*
 * Gives an Activity list template with pull-to-refresh driven by a RefreshPresenter that the page
 * builds and releases. TP_initRefreshPresenter must run before startRefresh or onDestroy, since
 * both use the presenter. On a refresh, the page first restores its status page through reloadPage
 * and then calls the subclass's refreshData.
 */
package com.cyvaza.templates.list.base.A;

import android.content.Context;
import android.view.View;

import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;

/**
 * 包含下拉刷新列表模版
 */
public abstract class TP_List_Refresh_A extends TP_List_A implements RefreshCallback {

    // 刷新控制器
    private RefreshPresenter presenter;

    /**
     * =========================================================
     * 第一部分：List页面的公共操作（列表的基本管理）
     * =========================================================
     */

    /**
     * 初始化刷新控制器
     */
    public void TP_initRefreshPresenter(View root) {
        presenter = new RefreshPresenter(this, root);
    }

    /**
     * 触发下拉刷新
     */
    public void startRefresh() {
        presenter.autoRefresh();
    }

    /**
     * 获取Context
     */
    @Override
    public Context getContext() {
        // The activity itself is the Context handed to the presenter's callback.
        return this;
    }

    /**
     * 刷新时回调
     */
    @Override
    public void onRefresh() {

        // 重置并恢复页面
        reloadPage();

        // 执行下拉刷新
        refreshData();

    }

    /**
     * 刷新回调方法
     * 由子类实现
     */
    public abstract void refreshData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the parent's teardown; if TP_initRefreshPresenter never ran, this throws
        // NullPointerException.
        presenter.release();
    }

}
