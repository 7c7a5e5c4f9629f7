package com.syvelio.ui.template.list.list002;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelio.ui.refresh.RefreshUiBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.refresh.MageRefreshHeader;

/**
 * A list page: a RecyclerView with the subclass's layout manager and adapter, pull-to-refresh
 * under the subclass's header, a footer that loads the next page when the end comes into view,
 * status pages (registered by key) laid over the list, and an extra container for the subclass.
 * When the adapter's rows change, a running refresh ends; when it then has no rows the empty
 * status page ({@link #STATUS_EMPTY}) is shown, else the status layer is hidden.
 * The screens name the hooks differently; each hook passes on to the next name, so a subclass
 * overrides the one it knows: start {@link #initData()}, {@link #initViews()},
 * {@link #initPresenter()}; next page {@link #onLoadMore()} -> {@link #loadMoreData()} ->
 * {@link #loadMore()}; pull {@link #onRefresh()} -> {@link #reloadData()}; header
 * {@link #getRefreshHeader()} -> {@link #createRefreshHeader()}.
 */
public abstract class ListTemplate002 extends ABFragment implements RefreshUiBehavior, LoadMoreBehavior {

    public static final String STATUS_EMPTY = "cj_page_status_empty";

    private ListTemplateLayout listLayout;
    private RecyclerView.Adapter<?> adapter;

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract RecyclerView.Adapter createAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listLayout = new ListTemplateLayout(inflater.getContext());
        if (isPullRefreshEnabled()) {
            listLayout.setRefreshUiBehavior(this);
        }
        root.addView(listLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout extra = new FrameLayout(inflater.getContext());
        root.addView(extra, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        onLayoutReady(extra);
        addExtraView(extra);
        onFooterCreated(extra);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listLayout.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onRowsChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onRowsChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onRowsChanged();
            }
        });
        listLayout.setLoadMoreBehavior(this);
        listLayout.setLoadMoreEnable(hasPagination());
        listLayout.setRecyclerViewAdapter(adapter);
        if (hasPagination()) {
            listLayout.getLoadMoreAdapter().setAutoLoadEnabled(isAutoLoad());
        }
        initStatusViews();
        initData();
        initViews();
        initPresenter();
    }

    private void onRowsChanged() {
        listLayout.finishRefresh();
        if (adapter.getItemCount() == 0) {
            showEmptyView();
            showEmptyState();
            listLayout.showStatus(STATUS_EMPTY);
        } else {
            listLayout.hideStatus();
        }
    }

    // ---- hooks ---------------------------------------------------------------------------------

    public void initData() {
    }

    public void initViews() {
    }

    public void initPresenter() {
    }

    /** Registers the status pages; called once the list is set up. */
    public void initStatusViews() {
    }

    /** Called when the list turns out empty, before the empty status page shows. */
    public void showEmptyView() {
    }

    public void showEmptyState() {
    }

    /** The container laid over the bottom of the list, for the subclass's own views. */
    public void onLayoutReady(FrameLayout contentContainer) {
    }

    public void addExtraView(FrameLayout extraLayout) {
    }

    public void onFooterCreated(FrameLayout footerContainer) {
    }

    /** The end of the list came into view: load the next page. */
    public void onLoadMore() {
        loadMoreData();
    }

    public void loadMoreData() {
        loadMore();
    }

    public void loadMore() {
    }

    /** The list was pulled down: load the first page again. */
    public void onRefresh() {
        reloadData();
    }

    public void reloadData() {
    }

    /** A status page's retry tapped: load the first page again. */
    public void retryLoad() {
        reloadData();
    }

    public MageRefreshHeader getRefreshHeader() {
        return createRefreshHeader();
    }

    /** The pull-to-refresh header; none (and no pulling) unless the subclass gives one. */
    public MageRefreshHeader createRefreshHeader() {
        return null;
    }

    public boolean isPullRefreshEnabled() {
        return true;
    }

    public boolean hasPagination() {
        return true;
    }

    /** True loads the next page when the footer comes into view; false waits for a tap on it. */
    public boolean isAutoLoad() {
        return true;
    }

    // ---- for the subclass ----------------------------------------------------------------------

    public RecyclerView getRecyclerView() {
        return listLayout.getRecyclerView();
    }

    /** The list's layout, which shows the status pages. */
    public ListTemplateLayout getStatusLayout() {
        return listLayout;
    }

    /** Registers (or replaces) the page shown for the status key, such as {@link #STATUS_EMPTY}. */
    public void addStatusView(String status, View view) {
        listLayout.addStatusView(status, view);
    }

    public void addStatusPage(String status, View view) {
        addStatusView(status, view);
    }

    public void showStatus(String status) {
        listLayout.showStatus(status);
    }

    /** The footer says there is no next page, and reaching the end loads nothing more. */
    public void showNoMoreData() {
        listLayout.showNoMoreData();
    }

    /** A short message over the list (0: a short toast, else a long one). */
    public void showMessage(String message, int duration) {
        if (getContext() != null) {
            android.widget.Toast.makeText(getContext(), message, duration == 0
                    ? android.widget.Toast.LENGTH_SHORT : android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
