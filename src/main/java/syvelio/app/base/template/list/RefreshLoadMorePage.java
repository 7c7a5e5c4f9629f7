package syvelio.app.base.template.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.api.RefreshFooter;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * A list page that reloads when pulled down and loads the next page when pulled up, built on a
 * {@link RefreshLoadMoreLayout}. The screens name the hooks differently; each hook passes on to
 * the next name, so a screen overrides the one it knows. Pull down: onRefresh(RefreshLayout) ->
 * onRefresh(RefreshCallback) (through the listener's other names); pull up:
 * onLoadMore(RefreshLayout) -> onLoadMore(RefreshCallback).
 */
public interface RefreshLoadMorePage extends OnRefreshListener, OnLoadMoreListener {

    RefreshLoadMoreLayout getListLayout();

    RecyclerView.LayoutManager createLayoutManager();

    RecyclerView.Adapter createAdapter();

    // ---- the refresh layout --------------------------------------------------------------------

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // through the listener's other names (callback, layout) down to RefreshCallback, so a page
        // overriding any of them hears it (the super search's result tabs take the callback one)
        if (refreshLayout instanceof syvelio.framework.refresh2.callback.RefreshCallback) {
            onRefresh((syvelio.framework.refresh2.callback.RefreshCallback) refreshLayout);
        } else {
            onRefresh((RefreshCallback) refreshLayout);
        }
    }

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (refreshLayout instanceof syvelio.framework.refresh2.callback.RefreshCallback) {
            onLoadMore((syvelio.framework.refresh2.callback.RefreshCallback) refreshLayout);
        } else {
            onLoadMore((RefreshCallback) refreshLayout);
        }
    }

    /** The footer shown while pulling up; none gives the layout's default one. */
    default RefreshFooter createFooter() {
        return createRefreshFooter();
    }

    default RefreshFooter createRefreshFooter() {
        return null;
    }

    /** True starts a refresh once the page is built. */
    default boolean isAutoRefresh() {
        return true;
    }

    default boolean isRefreshEnabled() {
        return true;
    }

    default boolean isLoadMoreEnabled() {
        return true;
    }

    // ---- status pages (null: none) -------------------------------------------------------------

    default View createEmptyView(PageStatusLayout statusLayout) {
        return createNoDataView(statusLayout);
    }

    default View createNoDataView(PageStatusLayout statusLayout) {
        return null;
    }

    default View createErrorView(PageStatusLayout statusLayout) {
        return createNetworkErrorView(statusLayout);
    }

    default View createNetworkErrorView(PageStatusLayout statusLayout) {
        return createNoNetView(statusLayout);
    }

    default View createNoNetView(PageStatusLayout statusLayout) {
        return null;
    }

    default View createVisitorView(PageStatusLayout statusLayout) {
        return null;
    }

    /** The page shown while the list first loads; none by default. */
    default View createLoadingView(PageStatusLayout statusLayout) {
        return null;
    }

    default View createNoFriendView(PageStatusLayout statusLayout) {
        return null;
    }

    // ---- the parts around the list: each hook gets a part of its own, once --------------------

    /** False hides the bar above the list. */
    default boolean isTitleVisible() {
        return true;
    }

    // parts of the bar above the list, top down

    default void onCreateTitleBar(FrameLayout part) {
    }

    default void setupTitleBar(FrameLayout part) {
    }

    default void initTopBar(FrameLayout part) {
    }

    /** Data the page's host hands it (the live interaction lists take none). */
    default void onReceiveData(org.json.JSONObject recData) {
    }

    default void initTopLayout(FrameLayout part) {
        setupTopLayout(part);
    }

    default void setupTopLayout(FrameLayout part) {
    }

    default void initTopContainer(FrameLayout part) {
    }

    default void initTopBanner(FrameLayout part) {
    }

    default void addTopBanner(FrameLayout part) {
    }

    default void addTopBannerView(FrameLayout part) {
    }

    default void initBannerLayout(FrameLayout part) {
    }

    default void addAdvertView(FrameLayout part) {
    }

    default void initTopTipsLayout(FrameLayout part) {
    }

    default void addFreeCountsTipsView(FrameLayout part) {
    }

    default void addFreeCountsBanner(FrameLayout part) {
    }

    default void initHeadContainer(FrameLayout part) {
    }

    default void addHeaderView(FrameLayout part) {
    }

    default void addHeaderLayout(FrameLayout part) {
    }

    // parts of the bar under the list

    default void initBottomLayout(FrameLayout part) {
    }

    default void initTailContainer(FrameLayout part) {
    }

    /** The bar under the list (a part of its own, like the others below it). */
    default void initBottomContainer(FrameLayout part) {
    }

    /** The list's own container, in the content (a page may set its margins). */
    default void initListContainer(FrameLayout listContainer) {
    }

    default void addFooterView(FrameLayout part) {
    }

    // layers over the list alone

    default void initContentLayout(FrameLayout part) {
    }

    default void initRefreshContainer(FrameLayout part) {
    }

    default void initLoadingContainer(FrameLayout part) {
    }

    // layers over the whole page

    default void initCoverLayer(FrameLayout part) {
    }

    default void onCreateContentLayer(FrameLayout part) {
    }

    default void initFloatLayout(FrameLayout part) {
    }

    default void initFloatContainer(FrameLayout part) {
    }

    default void initFragmentLayout(FrameLayout part) {
    }

    /** A layer over the whole page (the charm board's name). */
    default void initExtraLayout(FrameLayout part) {
    }

    default void addExtraContainerView(FrameLayout part) {
    }

    default void addStartLiveView(FrameLayout part) {
    }

    default void addStartLiveButton(FrameLayout part) {
    }

    // ---- for the page --------------------------------------------------------------------------

    default View getContentView() {
        return getListLayout();
    }

    default SmartRefreshLayout getRefreshLayout() {
        return getListLayout().getRefreshLayout();
    }

    default RecyclerView getRecyclerView() {
        return getListLayout().getRecyclerView();
    }

    default RecyclerView getListView() {
        return getRecyclerView();
    }

    default RecyclerView.LayoutManager getLayoutManager() {
        return getRecyclerView().getLayoutManager();
    }

    default RecyclerView.Adapter getListAdapter() {
        return getListLayout().getAdapter();
    }

    default RecyclerView.Adapter getRecyclerAdapter() {
        return getListAdapter();
    }

    default RecyclerView.Adapter getAdapter() {
        return getListAdapter();
    }

    /** The page is laid out as it is created; screens that ask again after that get the same page. */
    default void initPageLayout() {
    }

    default void setPageBackgroundColor(int color) {
        getListLayout().setBackgroundColor(color);
    }

    default void startRefresh() {
        getRefreshLayout().autoRefresh();
    }

    default void autoRefresh() {
        startRefresh();
    }

    /** A refresh after this many milliseconds; at once for none or less (the contact list's -1). */
    default void autoRefresh(int delayMillis) {
        if (delayMillis > 0) {
            getRefreshLayout().postDelayed(this::autoRefresh, delayMillis);
        } else {
            autoRefresh();
        }
    }

    /** The refresh layout is set up as the page is created; screens that ask again after that keep it. */
    default void initRefreshLayout() {
    }

    /** Shows the footer loading and loads the next page, as a pull up does. */
    default void startLoadMore() {
        getRefreshLayout().autoLoadMore();
    }

    default SmartRefreshLayout getRefreshView() {
        return getRefreshLayout();
    }

    /** {@link #finishRefresh} under the drift bottle list's name. */
    default void onEpMore() {
        finishRefresh();
    }

    default void finishRefresh() {
        // a status page made while the list is being built (the nearby list's) has nothing to finish
        if (getListLayout() != null) {
            getRefreshLayout().finishRefresh();
        }
    }

    default void finishLoadMore() {
        getRefreshLayout().finishLoadMore();
    }

    default void stopRefresh() {
        finishRefresh();
    }

    default void stopLoadMore() {
        finishLoadMore();
    }

    /** True: the footer says there is no next page and pulling up loads nothing. */
    default void setNoMoreData(boolean noMoreData) {
        getRefreshLayout().setNoMoreData(noMoreData);
    }

    default void setNoMore(boolean noMore) {
        setNoMoreData(noMore);
    }

    /** setNoMoreData, under the name the visit list calls. */
    default void setLoadMoreEnd(boolean end) {
        setNoMoreData(end);
    }

    default void setLoadMoreEnabled(boolean enabled) {
        getRefreshLayout().setEnableLoadMore(enabled);
    }

    default void disableLoadMore() {
        setLoadMoreEnabled(false);
    }

    // status pages over the list, each under the names the screens use

    default void showEmptyStatus() {
        getListLayout().getStatusLayout().showStatus(RefreshLoadMoreLayout.STATUS_EMPTY);
    }

    default void showEmptyView() {
        showEmptyStatus();
    }

    default void showEmptyPage() {
        showEmptyStatus();
    }

    default void showEmpty() {
        showEmptyStatus();
    }

    default void showEmptyLayout() {
        showEmptyStatus();
    }

    default void showErrorStatus() {
        getListLayout().getStatusLayout().showStatus(RefreshLoadMoreLayout.STATUS_ERROR);
    }

    default void showErrorView() {
        showErrorStatus();
    }

    default void showErrorPage() {
        showErrorStatus();
    }

    default void showNetworkError() {
        showErrorStatus();
    }

    default void showBadNetStatus() {
        showErrorStatus();
    }

    /** Pulling down no longer reloads; the page still reloads itself. */
    default void disableManualRefresh() {
        getRefreshLayout().setEnablePullRefresh(false);
    }

    /** A negative mode turns pulling down to reload off, any other on. */
    default void setRefreshMode(int mode) {
        getRefreshLayout().setEnablePullRefresh(mode >= 0);
    }

    /** A negative state shows the list with no status page over it (the date history's start). */
    default void setPageState(int state) {
        if (state < 0) {
            showContentStatus();
        }
    }

    /** The page's content, which a page hides while its host lays another view over it (the accurate search's suggestions). */
    default View getProgressView() {
        return getListLayout();
    }

    default View getContentLayout() {
        return getListLayout();
    }

    default void showNetErrorPage() {
        showErrorStatus();
    }

    /** Hides whichever status page shows, so the list shows again. */
    default void showContentStatus() {
        getListLayout().getStatusLayout().hideStatus();
    }

    default void showContentLayout() {
        showContentStatus();
    }

    /** Whether the page's top layout part is made ({@link #initTopLayout}); on by default. */
    default boolean isTopLayoutEnabled() {
        return true;
    }

    default void showNormalPage() {
        showContentStatus();
    }

    default void showNetworkErrorPage() {
        showErrorStatus();
    }

    default void showContentView() {
        showContentStatus();
    }

    default void showContent() {
        showContentStatus();
    }

    default void showContentPage() {
        showContentStatus();
    }

    default void showNormalStatus() {
        showContentStatus();
    }
}
