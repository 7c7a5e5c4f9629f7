/*
 * List fragment that joins pull to refresh through a SmartRefreshLayout with load-more paging
 * through a LoadMoreAdapter wrapper. setupPageStatus finds the refresh layout in the root view,
 * turns off the layout's own load-more and routes its refresh to onRefresh, which reloads the page
 * and calls onRefreshData. Paging is left to the wrapper that setAdapter attaches. A second set of
 * hook names is mapped onto the base class ones, for example getLayoutId onto getLayoutResId and
 * onInitViews onto initData.
 */
package com.cyvaza.templates.list.base.F;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.pages.template.list.view.LoadMorePageView;
import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;

public abstract class TP_List_Refresh_LoadMore_F extends TP_List_F implements RefreshCallback, LoadMorePageView {

    // 设置是否需要加载更多
    private boolean loadMoreEnabled = true;

    // 加载更多的列表Adapter
    private LoadMoreAdapter loadMoreAdapter;

    // 下拉刷新布局
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * 子类必须实现这个接口，这个接口在下拉刷新时被触发
     */
    public abstract void onRefreshData();

    /** Ends a pull to refresh in progress, when the list's answer is in; then onRefreshComplete. */
    public void stopRefresh() {
        // The layout is null until setupPageStatus runs; onRefreshComplete is still called in that
        // case.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        onRefreshComplete();
    }

    /** A refresh ended. */
    public void onRefreshComplete() {
    }

    /**
     * Ends the refresh without the null check or the onRefreshComplete hook of stopRefresh, so
     * setupPageStatus must have run.
     */
    public void refreshData2() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void setAdapter(MageAdapter adapter) {

        // Attaches the plain adapter with the stored manager before the wrapper below is bound to
        // the same view.
        super.setAdapter(adapter);

        // 如果需要加载更多
        if (loadMoreEnabled) {

            // 初始化loadMoreAdapter
            loadMoreAdapter = LoadMoreHelper.with(adapter)

                    // 设置是否显示loader页
                    .setLoaderViewEnabled(false)

                    // 注册Loader页监听器
                    .setLoadMoreListener(new RefreshLoadMoreListener(this))

                    // 将它们绑定到recyclerView上
                    .attachTo(getRecyclerView());

        }

    }

    /*
     * The list pages 003 and 004 give their layout as getLayoutId, build their views in
     * onInitViews and go on in onTemplateViewCreated; the other pages override the names below.
     */
    protected int getLayoutId() {
        // A page that overrides neither this method nor getLayoutResId gives 0 to the base class
        // as its layout id.
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    protected void onInitViews() {
    }

    @Override
    protected void initData() {
        // onInitViews runs only from here, so a subclass that overrides initData without calling
        // super leaves it out.
        onInitViews();
    }

    public void onTemplateViewCreated() {
        initViews();
    }

    public View getContentView() {
        return getRootView();
    }

    public <T extends View> T findViewById(int viewId) {
        return findView(viewId);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }

    public void initTemplate(View rootView) {
        setupPageStatus(rootView);
    }

    public void setupPageStatus(View rootView) {
        // The root view must contain the smartRefresh layout, because the next two lines use it
        // directly.
        smartRefreshLayout = rootView.findViewById(R.id.smartRefresh);
        // The layout's own load-more is off, so paging at the end of the list comes only from the
        // LoadMoreAdapter wrapper.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new SmartRefreshListener(this));
    }

    @Override
    public void onRefresh() {
        reloadPage();
        // The page reload comes before the subclass's own data call.
        onRefreshData();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    public void setHasMore(boolean hasMore) {

        // 如果需要加载更多
        if (loadMoreEnabled) {

            // Only false changes the wrapper: loading stops and no-more-data is set. The wrapper
            // exists only after setAdapter has run with load more on.
            if (!hasMore) {
                loadMoreAdapter.setLoading(false);
                loadMoreAdapter.setNoMoreData(true);
            }

        }

        // Runs whether or not load more is on, so the list redraws either way.
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Read only in setAdapter, so set it before the adapter.
        loadMoreEnabled = enabled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setAdapter(@NonNull RecyclerView.LayoutManager tLayoutManager, @NonNull MageAdapter adapter) {

        super.setAdapter(tLayoutManager, adapter);
        if (loadMoreEnabled) {
            // Trace with load more on: super stores the manager and attaches the adapter, this
            // line sets the same manager again, and setAdapter(adapter) then reattaches through
            // TP_List_F with that stored manager and wraps it for paging.
            this.getRecyclerView().setLayoutManager(tLayoutManager);
            this.setAdapter(adapter);
        }

    }

}
