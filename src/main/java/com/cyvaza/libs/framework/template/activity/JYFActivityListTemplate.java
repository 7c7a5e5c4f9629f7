package com.cyvaza.libs.framework.template.activity;

import syvelio.framework.statusbar.StatusBarHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.template.JYFListPartHooks;
import com.cyvaza.libs.framework.template.JYFStateHooks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.list.ABTRefreshLoadMoreActivity;
import syvelio.framework.layout.PageStatusLayout;

/**
 * The app's list screen: pull-down refresh, pull-up load-more and status pages over the list.
 * The screens name some hooks differently from {@link ABTRefreshLoadMoreActivity}; each such
 * name ({@link JYFListPartHooks}) is handed on from a hook of the page, so a screen overrides
 * the one it knows.
 */
public abstract class JYFActivityListTemplate extends ABTRefreshLoadMoreActivity implements JYFStateHooks, JYFListPartHooks {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // restored before the page is built, so its first refresh sees the saved state
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            onStateRestored(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        FrameLayout letterLayer = new FrameLayout(this);
        getListLayout().addView(letterLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initLetterView(letterLayer);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
        onStateSaved(outState);
    }

    // ---- status pages ----------------------------------------------------------------------------

    @Override
    public View createNoNetView(PageStatusLayout statusLayout) {
        return createNetErrorView(statusLayout);
    }

    // ---- parts around the list -------------------------------------------------------------------

    @Override
    public void onCreateTitleBar(FrameLayout part) {
        initTitleBar(part);
    }

    @Override
    public void initTopBar(FrameLayout part) {
        onCreateTopBar(part);
    }

    @Override
    public void setupTopLayout(FrameLayout part) {
        initTitleView(part);
    }

    @Override
    public void addTopBannerView(FrameLayout part) {
        initTitleLayout(part);
    }

    @Override
    public void initTopTipsLayout(FrameLayout part) {
        setupBanner(part);
    }

    public void setupBanner(FrameLayout part) {
    }

    @Override
    public void addHeaderLayout(FrameLayout part) {
        initHeader(part);
    }

    @Override
    public void initRefreshContainer(FrameLayout part) {
        initContentOverlay(part);
    }

    @Override
    public void initCoverLayer(FrameLayout part) {
        onCreateCoverLayer(part);
    }

    public void onCreateCoverLayer(FrameLayout part) {
        initOverlayLayout(part);
    }

    @Override
    public void setupTitleBar(FrameLayout part) {
        initTitleContainer(part);
    }

    /** The title bar above the list (the last login page's name). */
    public void initTitleContainer(FrameLayout part) {
    }

    @Override
    public void initLoadingContainer(FrameLayout part) {
        initOverlayContainer(part);
    }

    /** A layer over the list (the last login page's time tip). */
    public void initOverlayContainer(FrameLayout part) {
    }

    /** The layer over the whole page (the nearby list's adverts and loading view). */
    public void initOverlayLayout(FrameLayout part) {
    }

    @Override
    public void initHeadContainer(FrameLayout part) {
        initHeaderLayout(part);
    }

    /** The header part above the list (the message list's title bar). */
    public void initHeaderLayout(FrameLayout part) {
    }

    public boolean isRestored() {
        return isRecreated();
    }

    /** Shows or hides the list's status layer (empty, error pages). */
    public void setStatusLayoutVisible(boolean visible) {
        getListLayout().getStatusLayout().setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** The list lays out under a transparent status bar, under the name the map social list uses. */
    public void setImmersiveStatusBar() {
        StatusBarHelper.setTransparentStatusBar(this);
    }

    /** setImmersiveStatusBar, under the square notice page's name. */
    public void enableImmersiveStatusBar() {
        setImmersiveStatusBar();
    }

    /** The bad network page, under the name the square notice list's request calls. */
    public void showNoNetworkView() {
        showNetErrorPage();
    }

    // ---- the reminder list's names ----------------------------------------------------------------

    /** A layer over the whole page, for an index bar; given once the page is shown, so the page finds its views. */
    public void initLetterView(FrameLayout part) {
    }

    public void initFloatLayer(FrameLayout part) {
    }

    /** Before and after the page reads its data; nothing here. */
    public void initData(Bundle savedInstanceState) {
    }

    public void afterInitData(Bundle savedInstanceState) {
    }

    /** The status pages are set up as the list is built; this name asks for nothing more. */
    public void initContentLoader() {
    }

    /** A page size below 1: the whole list comes in one page, so pulling up loads nothing. */
    public void setPageSize(int pageSize) {
        getRefreshLayout().setEnableLoadMore(pageSize > 0);
    }

    /** The list refreshes once it is built (isAutoRefresh); false stops a refresh under way. */
    public void setRefreshOnStart(boolean refreshOnStart) {
        if (!refreshOnStart) {
            finishRefresh();
        }
    }

    public void showNoDataPage() {
        showEmptyStatus();
    }

    public void showLoadFailedPage() {
        showErrorStatus();
    }

    public void resetContentLoading() {
        showContentStatus();
    }

    public void hideLoadingView() {
        finishRefresh();
    }

    /** Ends the pull-down refresh. */
    public void stopRefresh() {
        finishRefresh();
    }

    /** Turns the pull-down refresh on or off. */
    public void setRefreshEnabled(boolean enabled) {
        getRefreshLayout().setEnableRefresh(enabled);
    }

    /** Ends the pull-up load. */
    public void stopLoading() {
        finishLoadMore();
    }

    /** The screen's status bar style, under the name the nearby list calls. */
    public void initPageStyle() {
        initStatusBar();
    }

    /** The list shows again (no status page) while it loads. */
    public void showLoadingPage() {
        showContentStatus();
    }

    public PageStatusLayout getStatusLayout() {
        return getListLayout().getStatusLayout();
    }

    /** True: the last page came, pulling up loads nothing more ({@link #setNoMoreData}). */
    public void setLoadMoreEnd(boolean end) {
        setNoMoreData(end);
    }

    /** Leaves a status page (the load failure) for the list, whose refresh header shows the new load. */
    public void showLoadingStatus() {
        showContentStatus();
    }

    // ---- the back user list's names ---------------------------------------------------------------

    /** The list is built as the page is created; this name asks for nothing more. */
    public void initListPage() {
    }

    /** The list's background colour. */
    public void setListBackgroundColor(int color) {
        getListLayout().getRecyclerView().setBackgroundColor(color);
    }

    /** Leaves a status page (empty, error) for the list. */
    public void hideStatusLayout() {
        showContentStatus();
    }

    /** The same, under the name the appearance PK list's retry calls. */
    public void resetPageStatus() {
        showContentStatus();
    }

    // ---- the hooks of another build of the screens (the question messages page): the state
    // restored and saved, the list's layout manager and adapter, the bad-net page, the empty page
    // and the title bar.

    public void onStateRestored(Bundle savedInstanceState) {
    }

    public void onStateSaved(Bundle outState) {
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return null;
    }

    @Override
    public View createBadNetView(PageStatusLayout statusLayout) {
        return createLoadFailView(statusLayout);
    }

    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        return createNoDataView(statusLayout);
    }

    @Override
    public void initTitleBar(FrameLayout part) {
        createTitleBar(part);
    }

    /** The bar above the list, under the square notice page's name. */
    public void createTitleBar(FrameLayout part) {
        createHeaderView(part);
    }

    /** The bar above the list, under the appearance PK list's name. */
    public void createHeaderView(FrameLayout part) {
    }

    /** The advert part above the list (the gift mall's); none here. */
    @Override
    public void addAdvertView(FrameLayout part) {
    }

    // The relation loaders' calls (RelationPageView), under the state names the online reminder
    // page implements: an empty list, a refusal, a failed request, an answer that could not be read.
    public void showEmpty() {
        onLoadEmpty();
    }

    public void showError(String msg) {
        onLoadFailed(msg);
    }

    public void showProgress() {
        onNetworkError();
    }

    public void hideProgress() {
        onServerError();
    }

    public void onLoadEmpty() {
        showEmptyStatus();
    }

    public void onLoadFailed(String msg) {
        showErrorStatus();
    }

    public void onServerError() {
        showErrorStatus();
    }

    public void onNetworkError() {
        showNetErrorStatus();
    }

    /** The bad network page (createNetErrorView). */
    public void showNetErrorStatus() {
        showNetErrorPage();
    }
}
