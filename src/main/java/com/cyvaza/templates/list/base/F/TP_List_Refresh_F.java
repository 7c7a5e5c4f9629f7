/*
 * List fragment with pull to refresh driven by a RefreshPresenter. setupPageStatus must create the
 * presenter from a bound view before refreshData is called or the fragment is destroyed. Each
 * refresh callback reloads the page and then calls the subclass's onRefreshData.
 */
package com.cyvaza.templates.list.base.F;

import android.content.Context;
import android.view.View;

import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;

public abstract class TP_List_Refresh_F extends TP_List_F implements RefreshCallback {

    private RefreshPresenter refreshPresenter;

    // 子类必须实现这个接口，这个接口在下拉刷新时被触发
    public abstract void onRefreshData();

    public void refreshData() {
        refreshPresenter.startRefresh();
    }

    public void setupPageStatus(View bindView) {
        this.refreshPresenter = new RefreshPresenter(TP_List_Refresh_F.this, bindView);
    }

    @Override
    public void onRefresh() {
        reloadPage();
        onRefreshData();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on setupPageStatus having run before the fragment is destroyed.
        refreshPresenter.release();
    }

}
