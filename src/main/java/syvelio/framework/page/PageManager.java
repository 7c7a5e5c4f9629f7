package syvelio.framework.page;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;

/** A list's paging, as the screens drive it: load-more on or off, a load round done. */
public interface PageManager {
    /** The load-more adapter's loader, under the name the paging listeners take it by. */
    interface Page extends LoadMoreAdapter.Loader {
    }

    /** The load-more listener whose onLoadMore takes the loader as a {@link Page}. */
    interface LoadListener extends LoadMoreWrapper.OnLoadMoreListener {
        @Override
        default void onLoadMore(LoadMoreWrapper.Loader loader) {
            onLoadMore((Page) loader);
        }

        default void onLoadMore(Page page) {
        }
    }

    /** Whether a load round runs: while it does the end of the list asks for nothing more. */
    interface LoadState {
        void setLoading(boolean loading);

        /** Whether the end of the list asks for more at all (the appearance PK list's name). */
        default void setEnabled(boolean enabled) {
        }

        /** {@link #setEnabled(boolean)} under the follow list's name. */
        default void setLoadMoreEnabled(boolean enabled) {
            setEnabled(enabled);
        }

        /** Whether more pages follow: the end of the list asks for more only while they do (the search tab's name). */
        default void setHasMore(boolean hasMore) {
            setEnabled(hasMore);
        }
    }

    void setLoadMoreEnabled(boolean enabled);

    /** With true the load round is over: the footer is shown again and can ask for the next page. */
    void setLoadComplete(boolean complete);

    LoadState getLoadMoreState();
}
