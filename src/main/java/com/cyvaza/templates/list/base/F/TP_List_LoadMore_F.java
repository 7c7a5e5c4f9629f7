/*
 * Adds load-more paging to the list fragment. When paging is on, each setAdapter call first
 * attaches the plain adapter, then wraps it in a LoadMoreAdapter that is bound to the same
 * RecyclerView and whose listener gets this page. setLoadMoreEnabled only affects setAdapter calls
 * made after it, and setHasMore(false) marks the end of the data on that wrapper.
 */
package com.cyvaza.templates.list.base.F;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapter;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;

import com.cyvaza.pages.template.list.view.LoadMorePageView;

public abstract class TP_List_LoadMore_F extends TP_List_F implements LoadMorePageView {

    // 设置是否需要加载更多
    private boolean loadMoreEnabled = true;

    // 加载更多的列表Adapter
    private LoadMoreAdapter loadMoreAdapter;

    @Override
    public void setAdapter(MageAdapter adapter) {

        // 使用原始的adapter; with load more, attachTo then sets the wrapper.
        super.setAdapter(adapter);

        // 如果需要加载更多
        if (loadMoreEnabled) {

            // 初始化loadMoreAdapter
            loadMoreAdapter = LoadMoreHelper.with(adapter)

                    // 设置是否显示loader页
                    .setLoaderViewEnabled(false)

                    // 注册loader页监听器
                    .setLoadMoreListener(new LoadMoreListener(this))

                    // 将它们绑定到recyclerView上
                    .attachTo(getRecyclerView());

        }

    }

    /**
     * With load more on, false stops the loading state and sets no-more-data, while true leaves
     * the wrapper as it is; the list is refreshed in both cases. The wrapper is made in
     * setAdapter, so that must have run first.
     */
    public void setHasMore(boolean hasMore) {

        // 如果需要加载更多
        if (loadMoreEnabled) {

            // 如果加载不出来更多页，那么就隐藏loader页面
            if (!hasMore) {
                loadMoreAdapter.setLoading(false);
                loadMoreAdapter.setNoMoreData(true);
            }

        }

        // 刷新界面
        notifyDataSetChanged();

    }

    public void setLoadMoreEnabled(boolean enabled) {

        // Read only when setAdapter runs, so turn paging off before the adapter is set.
        this.loadMoreEnabled = enabled;

    }

    /**
     * Trace with load more on: super stores the manager and attaches the adapter, then
     * this.setAdapter(adapter) runs the override above, which attaches the adapter again through
     * TP_List_F with the now stored manager and wraps it.
     */
    @Override
    public void setAdapter(@NonNull RecyclerView.LayoutManager tLayoutManager, @NonNull MageAdapter adapter) {

        // 设置父类的RecylcerView的layoutManager
        super.setAdapter(tLayoutManager, adapter);

        // 如果需要加载更多的话
        if (loadMoreEnabled) {

            // 使用子类的加载更多adapter
            this.setAdapter(adapter);

        }

    }

}
