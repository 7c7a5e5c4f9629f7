package com.syvelio.ui.template.list.behavior;

/** Called when the end of a list comes into view: the screen loads the next page. */
public interface LoadMoreBehavior {

    default void onLoadMore() {
        loadMore();
    }

    default void loadMore() {
    }

    /** The next page's load has ended (nothing by default). */
    default void onLoadMoreComplete() {
    }
}
