package com.cyvaza.framework.presenters.refresh;

import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

import com.cyvaza.framework.R;

/**
 * Pull-to-refresh of a screen's list: the refresh layout (R.id.smartRefresh) in the screen's view
 * hands each pull, or a refresh started by code, to the screen's onRefresh, and folds back.
 */
public class RefreshPresenter implements OnRefreshListener {

    private RefreshCallback callback;
    private final SmartRefreshLayout refreshLayout;

    public RefreshPresenter(RefreshCallback callback, View root) {
        this.callback = callback;
        refreshLayout = root.findViewById(R.id.smartRefresh);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        if (callback != null) {
            callback.onRefresh();
        }
        refreshLayout.finishRefresh();
    }

    /** Refreshes as a pull would. */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public void reload() {
        autoRefresh();
    }

    public void startRefresh() {
        autoRefresh();
    }

    /** Folds the refresh back (a load started by the pull has ended). */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /** {@link #finishRefresh} under the name the appearance PK list calls. */
    public void stopRefresh() {
        finishRefresh();
    }

    /** {@link #release} under the name the search result page calls. */
    public void destroy() {
        release();
    }

    public void release() {
        callback = null;
        refreshLayout.setOnRefreshListener(null);
    }
}
