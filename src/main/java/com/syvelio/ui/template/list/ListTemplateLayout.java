package com.syvelio.ui.template.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvelio.ui.R;
import com.syvelio.ui.refresh.RefreshUiBehavior;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh.MageRefreshContent;
import syvelio.framework.refresh.MageRefreshHandler;
import syvelio.framework.refresh.MageRefreshHeader;

/**
 * A list view for screens: a RecyclerView, pull-to-refresh under the screen's header, a footer that
 * asks the screen for the next page when it comes into view, and status pages (registered by key)
 * laid over the list. The screen ends the refresh and the paging itself when its data comes.
 */
public class ListTemplateLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private final PageStatusLayout statusLayout;
    private MageRefreshContent refreshContent;
    private LoadMoreBehavior loadMoreBehavior;
    private boolean loadMoreEnable;
    private LoadMoreAdapter loadMoreAdapter;

    public ListTemplateLayout(Context context) {
        this(context, null);
    }

    public ListTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, matchParent());
        statusLayout = new PageStatusLayout(context);
        statusLayout.setVisibility(GONE);
        addView(statusLayout, matchParent());
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Pulling the list down shows the behavior's header and calls its onRefresh; no header, no pulling. */
    public void setRefreshUiBehavior(final RefreshUiBehavior behavior) {
        MageRefreshHeader header = behavior.getRefreshHeader();
        if (header == null || refreshContent != null) {
            return;
        }
        refreshContent = new MageRefreshContent(getContext());
        removeView(recyclerView);
        refreshContent.addView(recyclerView);
        refreshContent.setHeaderView(header);
        refreshContent.addPtrUIHandler(header);
        refreshContent.setPtrHandler(new MageRefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(MageRefreshContent frame, View content, View headerView) {
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(MageRefreshContent frame) {
                behavior.onRefresh();
            }
        });
        addView(refreshContent, 0, matchParent());
    }

    public void setLoadMoreBehavior(LoadMoreBehavior behavior) {
        loadMoreBehavior = behavior;
    }

    /** True gives the list the load-more footer (set before the adapter). */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreEnabled(enable);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter<?> adapter) {
        if (!loadMoreEnable) {
            loadMoreAdapter = null;
            recyclerView.setAdapter(adapter);
            return;
        }
        loadMoreAdapter = new LoadMoreAdapter(adapter);
        loadMoreAdapter.setFooterLayout(R.layout.cj_list_footer_loading);
        loadMoreAdapter.setNoMoreLayout(R.layout.cj_list_footer_no_more);
        loadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreAdapter.Loader loader) {
                if (loadMoreBehavior != null) {
                    loadMoreBehavior.onLoadMore();
                }
            }
        });
        recyclerView.setAdapter(loadMoreAdapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LoadMoreAdapter getLoadMoreAdapter() {
        return loadMoreAdapter;
    }

    // ---- ending a load -------------------------------------------------------------------------

    public void finishRefresh() {
        if (refreshContent != null && refreshContent.isRefreshing()) {
            refreshContent.refreshComplete();
        }
    }

    /** The page came (or failed): reaching the end may ask for the next one again. */
    public void finishLoadMore() {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadComplete(true);
        }
    }

    public void finishLoading() {
        finishRefresh();
        finishLoadMore();
    }

    /** The footer says there is no next page, and reaching the end asks for none. */
    public void showNoMoreData() {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreEnabled(false);
        }
    }

    public void setNoMoreData() {
        showNoMoreData();
    }

    public void showLoadedAll() {
        showNoMoreData();
    }

    /** After a refresh: the next pages may be loaded again. */
    public void resetLoadMore() {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreEnabled(true);
        }
    }

    // ---- status pages --------------------------------------------------------------------------

    /** Registers (or replaces) the page shown over the list for the status key. */
    public void addStatusView(String status, View view) {
        statusLayout.addStatusView(status, view);
    }

    public void addStatusPage(String status, View view) {
        addStatusView(status, view);
    }

    public void addPageStatus(String status, View view) {
        addStatusView(status, view);
    }

    public void showStatus(String status) {
        statusLayout.showStatus(status);
    }

    public void showStatusPage(String status) {
        showStatus(status);
    }

    public void showPageStatus(String status) {
        showStatus(status);
    }

    /** Hides the status's page; when it was the one shown, the list shows again. */
    public void hideStatus(String status) {
        statusLayout.hideStatus(status);
    }

    public void hideStatusPage(String status) {
        hideStatus(status);
    }

    public void hideStatus() {
        statusLayout.hideStatus();
    }
}
