package com.cyvaza.libs.framework.template.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.net.entity.DownloadResult;

import java.util.ArrayList;

/**
 * The app's list fragment whose page loads itself: a pull down asks for the first page
 * ({@link #loadData(boolean) loadData(true)}), a pull up for the next one (loadData(false)) unless
 * a load is running. The page calls loadData(true) itself once its view is built; the requests
 * it starts are kept in {@link #getDataList()} and cancelled when the page is destroyed.
 */
public abstract class JYFFragmentAutoLoadMoreTemplate extends JYFFragmentListTemplate {

    /** True while a load started by the page has not answered yet. */
    protected boolean isLoading = false;

    /** Asks the first page (refresh true) or the next one (false). */
    public abstract void loadData(boolean refresh);

    /** The requests the page started (the template cancels them with the page). */
    public abstract ArrayList<DownloadResult> getDataList();

    @Override
    public boolean isAutoRefreshEnabled() {
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        onPullRefresh(callback);
    }

    /** The pull down: the first page is asked again. */
    public void onPullRefresh(@NonNull RefreshCallback callback) {
        isLoading = true;
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        if (isLoading) {
            finishLoadMore();
            return;
        }
        isLoading = true;
        loadData(false);
    }

    /** The page's data changed: the list is redrawn and the status page hidden. */
    public void notifyDataChanged() {
        showContentStatus();
        onDataLoaded();
    }

    public void onDataLoaded() {
        isLoading = false;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** A load ended with nothing to show: the empty page with the given text's tag and code. */
    public void onLoadResult(String tag, int code) {
        isLoading = false;
        showEmptyStatus();
    }

    public void onLoadFinish() {
        onRefreshFinished();
    }

    public void onRefreshFinished() {
        isLoading = false;
    }

    public void finishLoading() {
        isLoading = false;
        finishRefresh();
        finishLoadMore();
    }

    public void hideEmptyView() {
        showContentStatus();
    }

    public void showNoNetworkView() {
        showErrorStatus();
    }

    public void showToastMessage(String message, int duration) {
        showToast(message, duration);
    }

    public PageStatusLayout getStatusLayout() {
        return getListLayout().getStatusLayout();
    }

    /** The whole page (list, bars and layers). */
    public FrameLayout getRootLayout() {
        return getListLayout();
    }

    /** False: the page shows no advert bar over the list. */
    public boolean shouldShowAd() {
        return false;
    }

    @Override
    public void initContentOverlay(FrameLayout part) {
        addPushStateView(part);
    }

    /** A layer over the list (for example a publishing progress strip). */
    public void addPushStateView(FrameLayout part) {
    }

    @Override
    public View createLoadFailView(PageStatusLayout statusLayout) {
        return null;
    }

    @Override
    public void onDestroy() {
        for (DownloadResult request : getDataList()) {
            request.cancel();
        }
        getDataList().clear();
        super.onDestroy();
    }
}
