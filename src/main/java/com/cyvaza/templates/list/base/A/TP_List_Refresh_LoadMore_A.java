/*
 * Gives an Activity list template that combines pull-to-refresh on a SmartRefreshLayout with
 * load-more paging through LoadMoreWrapper. The subclass binds its RecyclerView through
 * setupRecyclerView, calls TP_initRefreshPresenter with a root view holding the smartRefresh
 * layout, then sets its adapter, which enabled load-more wraps. The refresh listener is given this
 * page, and onRefresh restores the page status before asking the subclass for refreshData.
 * setHasMore(false) marks the end of paging, and every call to it redraws the list.
 */
package com.cyvaza.templates.list.base.A;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.template.list.base.activity.LoadMorePageView;
import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;

/**
 * 列表下拉刷新+加载更多模版
 */
public abstract class TP_List_Refresh_LoadMore_A extends TP_List_A implements RefreshCallback, LoadMorePageView {

    // 下拉刷新Layout
    private SmartRefreshLayout refreshLayout;

    // 加载更多的适配器
    private LoadMoreAdapter loadMoreAdapter;

    // 是否允许开启加载更多
    private boolean loadMoreEnabled = true;

    /**
     * =========================================================
     * 第一部分：List页面的公共操作（列表的基本管理）
     * =========================================================
     */

    /**
     * 初始化刷新控件
     */
    /** The list pages 003 and 004 bind their list and go on to initViews under these names. */
    public void setupRecyclerView(RecyclerView recyclerView) {
        // Only stores the view; the adapter is attached later by setAdapter.
        setRecyclerView(recyclerView);
    }

    public void onTemplateCreated() {
        // Hands over to the subclass's initViews; nothing else is set up here.
        initViews();
    }

    public void TP_initRefreshPresenter(View root) {

        // 查找刷新控件
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.smartRefresh);

        // The layout's own load-more stays off; paging here goes through the LoadMoreWrapper built
        // in setAdapter.
        refreshLayout.setEnableLoadMore(false);

        // 绑定刷新监听
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

    }

    /** Pull to refresh on or off. */
    public void setPullRefreshEnabled(boolean enabled) {
        // This and stopRefresh need TP_initRefreshPresenter to have run, since refreshLayout is
        // null before then.
        refreshLayout.setEnableRefresh(enabled);
    }

    /** Ends a refresh in progress, when the list's answer is in. */
    public void stopRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * 触发下拉刷新
     */
    public void startRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * setLoadMoreEnabled must be called before this to take effect; with load-more off,
     * loadMoreAdapter keeps its earlier value.
     */
    @Override
    public void setAdapter(MageAdapter adapter) {

        // 调用父类的绑定
        super.setAdapter(adapter);

        // 如果开启了loadmore
        if (loadMoreEnabled) {

            // 创建加载更多适配器
            loadMoreAdapter = LoadMoreWrapper
                    .with(adapter)
                    .setShowNoMoreEnabled(false)
                    .setListener(new RefreshLoadMoreListener(this))
                    .into(getRecyclerView());

        }

    }

    /**
     * 获取Context
     */
    @Override
    public Context getContext() {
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
     * 设置底部已经加载完成
     */
    public void setHasMore(boolean hasMore) {
        // Needs setAdapter to have run while enabled. Only false is acted on, so true leaves an
        // earlier no-more state in place.
        if (loadMoreEnabled) {
            if (!hasMore) {
                loadMoreAdapter.setShowNoMoreEnabled(false);
                loadMoreAdapter.setNoMore(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 控制加载更多是否开启
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // Read only by setAdapter, setHasMore and setLayoutManagerAndAdapter, so a change affects
        // later calls only.
        loadMoreEnabled = enabled;
    }

    /**
     * =========================================================
     * 第四部分：特殊列表的自定义
     * =========================================================
     */

    /**
     * 为列表设置自定义的Adapter和LayoutManager
     */
    @Override
    public void setLayoutManagerAndAdapter(@NonNull RecyclerView.LayoutManager layoutManager,
                               @NonNull MageAdapter adapter) {

        // 调用父类
        super.setLayoutManagerAndAdapter(layoutManager, adapter);

        // The parent already set this layout manager and adapter. With load-more on, both are
        // applied again and the adapter is wrapped.
        if (loadMoreEnabled) {
            // 变更layout
            getRecyclerView().setLayoutManager(layoutManager);

            // 绑定加载更多
            setAdapter(adapter);
        }

    }

    /**
     * 刷新回调方法
     * 由子类实现
     */
    public abstract void refreshData();

    @Override
    protected void onDestroy() {
        // Nothing is released here; refreshLayout was found inside the root view's tree rather
        // than built by this page.
        super.onDestroy();
    }

}
