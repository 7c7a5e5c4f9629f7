package syvelio.framework.refresh2.api;

/** The refresh layout as its listeners see it: what they call when a refresh or a load ends. */
public interface RefreshCallback {
    RefreshCallback finishRefresh();

    RefreshCallback finishRefresh(boolean success);

    RefreshCallback finishLoadMore();

    RefreshCallback finishLoadMore(boolean success);

    RefreshCallback finishLoadMoreWithNoMoreData();

    RefreshCallback setNoMoreData(boolean noMoreData);

    RefreshCallback setEnableRefresh(boolean enabled);

    RefreshCallback setEnableLoadMore(boolean enabled);

    boolean autoRefresh();

    boolean isRefreshing();

    boolean isLoading();
}
