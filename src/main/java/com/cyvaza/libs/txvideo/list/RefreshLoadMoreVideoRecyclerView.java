/*
 * Vertical LinearLayout that wraps an inflated layout holding a SmartRefreshLayout around a
 * VideoRecyclerView, with a page status presenter over that content. A pull-down calls
 * listener.activate(). With load more enabled, which is the default, the adapter given to
 * setRecyclerViewAdapter is wrapped by a LoadMoreWrapper whose load event calls
 * listener.deactivate(). Callers report results back through refresh, loadMoreComplete,
 * showNoMoreData and showLoadMoreFailed, and rebind data through bindAdapter or bindAdapterAt.
 * Extra views can be stacked above the content with addTopView and are removed newest first.
 */
package com.cyvaza.libs.txvideo.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

import com.cyvaza.libs.txvideo.R;

public class RefreshLoadMoreVideoRecyclerView<T> extends LinearLayout {


    // 视图控件
    private View contentView;
    private VideoRecyclerView<T> recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created from contentView in initView, and every status method below delegates to it.
     */
    private com.syvelio.ui.b.PageStatusPresenter pageStatusPresenter;
    // 布局加载器
    private LayoutInflater inflater;
    // 数据源
    private RecyclerView.Adapter adapter;
    // 是否启用加载更多功能
    private boolean loadMoreEnabled;
    // 加载更多适配器的代理适配器
    private LoadMoreAdapter loadMoreAdapter;
    // 刷新与加载更多的回调
    private PlaybackListener listener;

    public RefreshLoadMoreVideoRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshLoadMoreVideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshLoadMoreVideoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // 加载控件
        contentView = inflater.inflate(R.layout.lib_txvideo_refresh_loadmore_video_layout, this, false);
        // 初始化页面状态管理器
        pageStatusPresenter = new com.syvelio.ui.b.PageStatusPresenter(contentView);
        // 视频列表
        recyclerView = contentView.findViewById(R.id.recycler_view);
        // 获取刷新组件
        refreshLayout = contentView.findViewById(R.id.layout_refresh_load);
        // The listener field is read only when a refresh fires, so
        // setRefreshAndLoadMoreVideoBehavior may be called any time after construction; with no
        // listener set, the pull notifies no one.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                if (listener != null) {
                    listener.activate();
                }
            }
        });
        // contentView was inflated with attachToRoot false, so it is added here; it stays the last
        // child because top views go in at index 0.
        addView(contentView);
        // Load more starts enabled, but it only takes effect inside setRecyclerViewAdapter, so
        // disabling it must happen before that call.
        setLoadMoreEnable(true);
    }

    /**
     * 设置下拉刷新与加载更多的回调
     */
    public void setRefreshAndLoadMoreVideoBehavior(PlaybackListener listener) {
        this.listener = listener;
    }

    // 设置适配器
    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        // The raw adapter is kept even when it is wrapped, because the bind and notify methods
        // below act on it.
        this.adapter = adapter;
        if (loadMoreEnabled) {
            // The refresh layout's own load more is turned off so that only the wrapper's footer
            // raises load-more events.
            refreshLayout.setEnableLoadMore(false);
            // into(recyclerView) hands the wrapped adapter to the list in place of setAdapter.
            loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(this.adapter)
                    .setShowNoMoreEnabled(false)
                    // 监听加载更多事件
                    .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(LoadMoreAdapter.Loader loadMoreItem) {
                            if (listener != null) {
                                listener.deactivate();
                            }
                        }
                    })
                    .into(recyclerView);
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 允许调用者从外部给内部的 RecyclerView 添加分割线
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * 页面的刷新
     */
    public void refresh() {
        // Ends the pull-down indicator and jumps to the first item; new data is bound separately
        // through bindAdapter.
        refreshLayout.finishRefresh();
        recyclerView.scrollToPosition(0);
    }

    /**
     * 直接通知适配器刷新列表中的数据
     */
    public void bindAdapter() {
        recyclerView.refreshWithAdapter(adapter);
    }

    /**
     * 从一个指定位置的开始刷新
     *
     * @param position 指定位置
     */
    public void bindAdapterAt(int position) {
        recyclerView.refreshAtPositionWithAdapter(position, adapter);
    }

    /**
     * 是否启用加载更多功能
     */
    public boolean isLoadMoreEnable() {
        return loadMoreEnabled;
    }

    /**
     * 设置是否启用加载更多功能
     */
    public void setLoadMoreEnable(boolean enable) {
        // Read only by setRecyclerViewAdapter, so changing it later leaves the current wiring as
        // it is.
        loadMoreEnabled = enable;
    }

    /**
     * 没有更多数据了
     */
    public void showNoMoreData() {
        // loadMoreAdapter stays null until an adapter is set with load more enabled; until then
        // this method and the two below do nothing.
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.setShowNoMoreEnabled(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 手动将加载更多的 Item 状态设置为正常状态
     */
    public void loadMoreComplete() {
        if (loadMoreAdapter != null) {
            // Re-arms load more and hides the no-more footer, which undoes showNoMoreData.
            loadMoreAdapter.setLoadMoreEnabled(true);
            loadMoreAdapter.setShowNoMoreEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示加载更多失败
     */
    public void showLoadMoreFailed() {
        if (loadMoreAdapter != null) {
            // Only the failed flag is set here; the load-more enabled flag is not touched.
            loadMoreAdapter.setLoadFailed(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示页面状态
     *
     * @param template 状态模板
     */
    public void showStatus(String status, com.syvelio.ui.template.status.PageStatusTemplate template) {
        pageStatusPresenter.showStatus(status, template.getView());
    }

    /**
     * 显示页面状态
     *
     * @param view 状态视图
     */
    public void showStatusView(String status, View view) {
        pageStatusPresenter.showStatus(status, view);
    }

    /**
     * 显示自定义注册的状态模板
     */
    public void showStatusTemplate(@NonNull String status) {
        // Shows a status view that was registered earlier with addStatusPage under the same name.
        pageStatusPresenter.showStatus(status);
    }

    /**
     * 删除自定义注册的状态模板
     *
     * @param status 状态名称
     */
    public void removeStatusTemplate(@NonNull String status) {
        pageStatusPresenter.removeStatus(status);
    }

    /**
     * 将页面恢复成正常状态
     */
    public void restoreStatus() {
        pageStatusPresenter.restoreStatus();
    }

    /**
     * 设置状态模板切换的监听器
     */
    public void setStatusTemplateChangeListener(syvelio.framework.layout.status.OnPageStatusListener listener) {
        pageStatusPresenter.setOnPageStatusListener(listener);
    }

    /**
     * 获取当前加载的状态模板名称
     */
    public String getCurrentStatusTemplate() {
        return pageStatusPresenter.getCurrentStatus();
    }

    /**
     * 额外的功能支持，直接获取内部组件
     */
    public VideoRecyclerView<T> getRecyclerView() {
        return recyclerView;
    }

    public com.syvelio.ui.b.PageStatusPresenter getPageStatusPresenter() {
        return pageStatusPresenter;
    }

    public LoadMoreAdapter getLoadMoreAdapter() {
        return loadMoreAdapter;
    }

    /**
     * 添加视图
     */
    public void addLayout(int layout) {
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied.
        addTopView(inflater.inflate(layout, null));
    }

    /**
     * 添加一个顶部的视图
     */
    public void addTopView(View views) {
        // Index 0 puts each new view above all the others, including earlier top views.
        addView(views, 0);
    }

    /**
     * 删除头部视图
     */
    public void removeTopView() {
        // When only contentView is left, the count is 1 and nothing is removed; otherwise the view
        // at index 0, the newest top view, is removed.
        if (getChildCount() != 1) {
            removeViewAt(0);
        }
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    /** Registers a status view (shown by {@link #showStatusTemplate}). */
    public void addStatusPage(String status, View view) {
        pageStatusPresenter.addStatus(status, view);
    }
}
