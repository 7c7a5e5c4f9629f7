/*
 * Drives the detail screen of one dynamic. It owns the pull-to-refresh layout and the vertical
 * list, and it loads the dynamic through DynamicDetailLoader when a refresh is pulled or refresh
 * is called. Loaded data is kept here and pushed whole into DynamicDetailAdapter, load errors go
 * to the fragment, and finishLoading ends the refresh animation. Load-more is disabled, so only
 * the refresh paths start a request. getData and getDynamic return the same stored bean, which
 * stays null until a load succeeds.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter.release;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;
import syvelio.framework.refresh2.listener.OnRefreshListener;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.adapter.DynamicDetailAdapter;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.v1.dynamic.listener.DynamicDataListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicDetailLoader;

public class DynamicDetailPresenter implements OnLoadMoreListener, OnRefreshListener, DynamicDataListener {
    /**
     * Read once in setupRefresh; when true, the layout starts a refresh as soon as it is
     * configured.
     */
    private boolean autoRefresh = true;

    private DynamicDataBean data;

    private DynamicDetailFragment fragment;
    private RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout; // 下拉刷新对象
    public DynamicDetailAdapter adapter;

    public DynamicDetailPresenter(DynamicDetailFragment fragment, View view) {
        this.fragment = fragment;

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.abt_page_refresh);
        setupRefresh();

        LinearLayoutManager recyclerManager = new LinearLayoutManager(this.fragment.getContext());
        recyclerManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(recyclerManager);
        // On finger-up anywhere in the list, the fragment's input panels are hidden; returning
        // false leaves the touch to the list so scrolling still works.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DynamicDetailPresenter.this.fragment.hideInputPanels();
                }
                return false;
            }
        });

        adapter = new DynamicDetailAdapter(this.fragment);
        recyclerView.setAdapter(adapter);
    }

    public DynamicDataBean getData() {
        return data;
    }

    /**
     * 设置刷新
     */
    private void setupRefresh() {
        // Sets white header colours, a half-speed drag and a 300 ms rebound. Header and footer
        // trigger at their full height and can be dragged to twice that height. Load-more is
        // turned off, so onLoadMore is never needed.
        refreshLayout.setPrimaryColorsId(android.R.color.white, android.R.color.white);
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setHeaderHeight(100f);
        refreshLayout.setFooterHeight(50f);
        refreshLayout.setHeaderMaxDragRate(2f);
        refreshLayout.setFooterMaxDragRate(2f);
        refreshLayout.setHeaderTriggerRate(1f);
        refreshLayout.setFooterTriggerRate(1f);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        if (autoRefresh) {
            refreshLayout.autoRefresh();
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 调用结束顶部刷新
     **/
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void refreshDone() {
        finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshCallback) {
    }

    /**
     * 从服务器下载数据
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshCallback) {
        // No-more-data is set on every refresh, and the loader is given the fragment's dynamic id.
        refreshLayout.setNoMoreData(true);
        new DynamicDetailLoader(fragment).loadDynamicDetail(fragment.getDynamicId(), true);
    }

    @Override
    public void onDataLoaded(DynamicDataBean data) {
        // The whole adapter is redrawn because all of its content comes from this one bean through
        // setDynamicData.
        this.data = data;

        // 显示动态数据
        adapter.setDynamicData(this.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        fragment.showError(error);
    }

    public void scrollToBottom() {
        // Does nothing until data has loaded, or while the list has no adapter.
        if (data == null) {
            return;
        }

        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }

        // Scrolls to the position equal to the comment count, so 5 comments scroll to position 5.
        int itemSize = data.comments.size();

        if (itemSize >= 0) {
            recyclerView.scrollToPosition(itemSize);
        }
    }

    /** The loaded moment, under the comment input's name. */
    public DynamicDataBean getDynamic() {
        return data;
    }

    /** Loads the moment again (after a comment is sent). */
    public void refresh() {
        // Performs the same load as onRefresh, but without starting the pull animation or setting
        // the no-more-data flag.
        new DynamicDetailLoader(fragment).loadDynamicDetail(fragment.getDynamicId(), true);
    }

    // The detail view's names, which the loader (DynamicDetailLoader) calls with its answer.
    public void finishLoading() {
        refreshDone();
    }

    public void showDetail(DynamicDataBean data) {
        onDataLoaded(data);
    }

    public void showLoadFailed(String error) {
        onError(error);
    }
}
