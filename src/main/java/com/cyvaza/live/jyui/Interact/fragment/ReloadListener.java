package com.cyvaza.live.jyui.Interact.fragment;

import androidx.annotation.NonNull;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;

import java.util.function.Consumer;

/**
 * A record list's pull (its first page again) or end (its next page), handed to the list's
 * reload; the lists' refresh and load-more listeners are this under their own names.
 */
class ReloadListener implements OnRefreshListener, LoadMoreAdapter.OnLoadMoreListener {

    private final Consumer<Boolean> reload;

    ReloadListener(Consumer<Boolean> reload) {
        this.reload = reload;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload.accept(true);
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        reload.accept(false);
    }
}
