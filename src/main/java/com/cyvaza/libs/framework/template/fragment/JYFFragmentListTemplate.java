package com.cyvaza.libs.framework.template.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.template.JYFListPartHooks;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

/**
 * The app's list fragment: pull-down refresh, pull-up load-more and status pages over the list.
 * The screens name some hooks differently from {@link ABTRefreshLoadMoreFragment}; each such
 * name ({@link JYFListPartHooks}) is handed on from a hook of the page, so a screen overrides
 * the one it knows.
 */
public abstract class JYFFragmentListTemplate extends ABTRefreshLoadMoreFragment implements JYFListPartHooks {

    /** The page's own layout (0: the list template's). */
    public int getLayoutResId() {
        return 0;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onPageCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    // ---- saved state: save and restore pass on down the names the screens use ------------------

    /** The page is built and about to load; savedInstanceState is null on a first start. */
    public void onPageCreate(Bundle savedInstanceState) {
    }

    public void saveState(Bundle outState) {
        onSaveState(outState);
    }

    public void onSaveState(Bundle outState) {
        onSaveCache(outState);
    }

    public void onSaveCache(Bundle outState) {
    }

    public void restoreState(Bundle savedInstanceState) {
        onRestoreState(savedInstanceState);
    }

    public void onRestoreState(Bundle savedInstanceState) {
        onPageRestore(savedInstanceState);
    }

    public void onPageRestore(Bundle savedInstanceState) {
        onRestoreCache(savedInstanceState);
    }

    public void onRestoreCache(Bundle savedInstanceState) {
    }

    // ---- refresh ---------------------------------------------------------------------------------

    @Override
    public boolean isAutoRefresh() {
        return isAutoRefreshEnabled();
    }

    public boolean isAutoRefreshEnabled() {
        return true;
    }

    // ---- status pages ----------------------------------------------------------------------------

    @Override
    public View createNoNetView(PageStatusLayout statusLayout) {
        return createNetErrorView(statusLayout);
    }

    @Override
    public View createNoDataView(PageStatusLayout statusLayout) {
        return getEmptyView(statusLayout);
    }

    @Override
    public View createErrorView(PageStatusLayout statusLayout) {
        View view = getErrorView(statusLayout);
        return view != null ? view : super.createErrorView(statusLayout);
    }

    // ---- parts around the list -------------------------------------------------------------------

    @Override
    public boolean isTitleVisible() {
        return isHeaderEnabled();
    }

    public boolean isHeaderEnabled() {
        return hasTitleBar();
    }

    /** False hides the bar above the list (the hot list's name). */
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onCreateTitleBar(FrameLayout part) {
        initTitleBar(part);
    }

    @Override
    public void setupTitleBar(FrameLayout part) {
        addTitleView(part);
    }

    @Override
    public void initTopTipsLayout(FrameLayout part) {
        addNotificationView(part);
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
    public void initBannerLayout(FrameLayout part) {
        setupTitleContainer(part);
    }

    public void setupTitleContainer(FrameLayout part) {
    }

    @Override
    public void addAdvertView(FrameLayout part) {
        addTopView(part);
    }

    public void addTopView(FrameLayout part) {
    }

    @Override
    public void initHeadContainer(FrameLayout part) {
        initHeaderLayout(part);
    }

    public void initHeaderLayout(FrameLayout part) {
    }

    @Override
    public void addHeaderLayout(FrameLayout part) {
        initHeader(part);
    }

    @Override
    public void initBottomLayout(FrameLayout part) {
        initFooter(part);
    }

    @Override
    public void initTailContainer(FrameLayout part) {
        onCreateInputLayout(part);
    }

    /** The bar under the list that holds an input (the moment detail's comment bar). */
    public void onCreateInputLayout(FrameLayout inputContainer) {
    }

    @Override
    public void addHeaderView(FrameLayout part) {
        onCreateHeaderLayout(part);
    }

    public void onCreateHeaderLayout(FrameLayout holder) {
    }

    /** Pull up: the next page, under the name the list screens override. */
    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        loadData(refreshLayout);
    }

    public void loadData(RefreshCallback refreshCallback) {
    }

    public void initFooter(FrameLayout part) {
    }

    @Override
    public void initRefreshContainer(FrameLayout part) {
        initContentOverlay(part);
    }

    @Override
    public void initLoadingContainer(FrameLayout part) {
        setupContentContainer(part);
    }

    public void setupContentContainer(FrameLayout part) {
    }

    @Override
    public void onCreateContentLayer(FrameLayout part) {
        onContainerCreated(part);
    }

    public void onContainerCreated(FrameLayout part) {
    }

    @Override
    public void initFloatLayout(FrameLayout part) {
        setupPageLayout(part);
    }

    public void setupPageLayout(FrameLayout part) {
    }

    @Override
    public void initContentLayout(FrameLayout part) {
        initBottomViews(part);
    }

    /** 盖在列表上的一层（广告、加载中、错误页） */
    public void initBottomViews(FrameLayout part) {
    }

    @Override
    public void initFloatContainer(FrameLayout part) {
        initFloatView(part);
    }

    /** 整页之上的浮层 */
    public void initFloatView(FrameLayout part) {
        initFloatLayer(part);
    }

    /** The float layer above the page, under the topic detail's name. */
    public void initFloatLayer(FrameLayout part) {
    }

    @Override
    public void addFooterView(FrameLayout part) {
        onFooterViewCreated(part);
    }

    /** The part below the list, under the moment lists' name. */
    public void onFooterViewCreated(FrameLayout part) {
    }

    /** isRestored, under the topic detail's name. */
    public boolean isRecovered() {
        return isRestored();
    }

    /** A list loads once it is created unless it is re-created from saved state. */
    public boolean shouldLoadOnCreate() {
        return !isRestored();
    }

    /** true：停住上拉加载（出错、无数据时） */
    public void setLoading(boolean loading) {
        setLoadMoreEnabled(!loading);
    }

    /** 结束刷新、加载更多，并允许再加载 */
    /** resetLoadState, under the name the album page calls. */
    public void resetLoadStatus() {
        resetLoadState();
    }

    public void resetLoadState() {
        finishRefresh();
        finishLoadMore();
        setNoMoreData(false);
    }

    /** Whether the list asks for the next page before its end is reached. */
    public boolean isPreloadEnabled() {
        return true;
    }

    /** The page's id for statistics ("" when the fragment names none), as {@link JYFFragmentTemplate#getPageId}. */
    public String getPageId() {
        return "";
    }

    /** Opens the app link ({"go", "link"}) of a page's button, as handleJump does, under the names the relation lists call. */
    public void handleJson(org.json.JSONObject json) {
        handleJump(json);
    }

    public void jumpByProtocol(org.json.JSONObject json) {
        handleJump(json);
    }

    /** The page's statistics record (its id), under which the relation lists report entering and leaving. */
    public syvelio.app.base.page.PageInfo getPageTracker() {
        return new syvelio.app.base.page.PageInfo(getPageId(), null, null);
    }

    public boolean isArgumentsEmpty() {
        return getArguments() == null || getArguments().isEmpty();
    }

    /** The error page over the list, which the list's bad-network view fills (createBadNetView). */
    /** showBadNetView, under the name the gift lists call. */
    public void showBadNetPage() {
        showBadNetView();
    }

    public void showBadNetView() {
        showErrorStatus();
    }

    /** The list's layout with its status pages, whose autoRefresh reloads the list (the contact tabs' name). */
    public syvelio.app.base.template.list.RefreshLoadMoreLayout getPageStatusLayout() {
        return getListLayout();
    }

    /** The list's status pages (empty, error, no network). */
    public PageStatusLayout getStatusLayout() {
        return getListLayout().getStatusLayout();
    }

    /** Hides the error page, so the list shows again. */
    public void hideErrorPage() {
        showContentStatus();
    }

    /** The loading dialog, under the names the follow rows call. */
    public void showProgress() {
        showLoadingDialog();
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    private boolean restoredFromSavedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoredFromSavedState = savedInstanceState != null;
    }

    /** Whether the fragment is re-created from saved state (its arguments were read before). */
    public boolean isRestoredFromSavedState() {
        return restoredFromSavedState;
    }

    /** {@link #isRestoredFromSavedState} under the name the music list calls. */
    public boolean isRestored() {
        return restoredFromSavedState;
    }

    /** The page was shown or hidden: its rows are drawn again for the new state. */
    public void notifyVisibilityChanged() {
        if (getListAdapter() != null) {
            getListAdapter().notifyDataSetChanged();
        }
    }

    /** The list shows again (no status page) while it loads. */
    public void showLoadingPage() {
        showContentStatus();
    }

    /** The page-tracking id that a list's requests carry (the page on top). */
    public String getTrackId() {
        return com.cyvaza.libs.framework.pagetrack.PageTracker.Companion.getCurrentPageId();
    }

    /** The page id this page sends as the next page's pre_page_id ("" when its jump gave none). */
    public String getPageTag() {
        syvelio.app.base.page.PageInfo info = getPageInfo();
        return info == null ? "" : info.getPageId();
    }

    /** The page's statistics record, under the name the contact lists read ({@link #getPageTracker}). */
    public syvelio.app.base.page.PageInfo getPage() {
        return getPageTracker();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.Adapter createAdapter() {
        return createListAdapter();
    }

    /** The list's adapter, under the name the contact lists give it (none by default). */
    public androidx.recyclerview.widget.RecyclerView.Adapter createListAdapter() {
        return null;
    }
}
