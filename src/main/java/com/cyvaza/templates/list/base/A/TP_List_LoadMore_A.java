/*
 * Gives an Activity list template that adds paging at the end of the list. When load-more is
 * enabled, setAdapter binds the adapter normally, then wraps it with LoadMoreWrapper, gives it a
 * LoadMoreListener on this page and attaches it to the RecyclerView, keeping the result for
 * setHasMore. setLoadMoreEnabled must be called before setAdapter to take effect.
 */
package com.cyvaza.templates.list.base.A;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;

import com.cyvaza.template.list.base.activity.LoadMorePageView;

/**
 * 列表加载更多模版
 */
public abstract class TP_List_LoadMore_A extends TP_List_A implements LoadMorePageView {

    // 是否允许开启加载更多
    private boolean loadMoreEnabled = true;

    // 加载更多的适配器
    private LoadMoreAdapter loadMoreAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * =========================================================
     * 第一部分：List页面的公共操作（列表的基本管理）
     * =========================================================
     */

    @Override
    public void setAdapter(MageAdapter adapter) {

        super.setAdapter(adapter); // 就执行父类的普通创建

        // 如果没有开启loadmore
        if (!loadMoreEnabled) {
            // With load-more off, loadMoreAdapter keeps its earlier value, which is null if the
            // adapter was never wrapped.
            return;
        }

        // 如果开启了，就创建LoadMoreAdapter
        loadMoreAdapter = LoadMoreWrapper
                .with(adapter)
                .setShowNoMoreEnabled(false)
                .setListener(new LoadMoreListener(this))
                .into(getRecyclerView());

    }

    public void setHasMore(boolean hasMore) {
        // When enabled, setAdapter must already have run, or loadMoreAdapter is null here. Only
        // false is acted on: passing true does not clear an earlier no-more state.
        if (loadMoreEnabled) {
            if (!hasMore) {
                loadMoreAdapter.setShowNoMoreEnabled(false);
                loadMoreAdapter.setNoMore(true);
            }
        }
        // Runs in every case, so the list redraws even when load-more is off.
        notifyDataSetChanged();
    }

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

        // 变更layout: the parent stores the layout manager, so setAdapter keeps it while it
        // builds the load-more wrapper.
        super.setLayoutManagerAndAdapter(layoutManager, adapter);

        // setAdapter runs again after the parent already bound the adapter, so the adapter is
        // bound a second time with the stored layout manager and then wrapped.
        if (loadMoreEnabled) {

            // 绑定加载更多
            setAdapter(adapter);

        }

    }

}
