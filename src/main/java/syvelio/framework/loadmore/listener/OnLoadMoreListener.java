package syvelio.framework.loadmore.listener;

import syvelio.framework.loadmore.LoadMoreWrapper;

/** The load-more listener whose onLoadMore takes the loader as a {@link LoadMoreState}. */
public interface OnLoadMoreListener extends LoadMoreWrapper.OnLoadMoreListener {
    @Override
    default void onLoadMore(LoadMoreWrapper.Loader loader) {
        onLoadMore((LoadMoreState) loader);
    }

    default void onLoadMore(LoadMoreState state) {
    }
}
