package syvelio.framework.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up a {@link LoadMoreAdapter} around a list adapter and puts it into a RecyclerView:
 * {@code LoadMoreWrapper.with(adapter).setFooterView(layout).setListener(l).into(recyclerView)}.
 */
public class LoadMoreWrapper {
    /* The adapter's loader under the other names the screens' listeners take it by. */
    public interface Footer extends LoadMoreAdapter.Loader {
    }

    public interface LoadMoreControl extends LoadMoreAdapter.Loader {
    }

    public interface LoadMoreController extends LoadMoreAdapter.Loader {
    }

    public interface LoadMoreFooter extends LoadMoreAdapter.Loader {
    }

    public interface LoadMoreState extends LoadMoreAdapter.Loader {
    }

    public interface LoadMoreView extends LoadMoreAdapter.Loader {
    }

    public interface LoadState extends LoadMoreAdapter.Loader {
    }

    public interface Loader extends LoadMoreAdapter.Loader {
    }

    /** The adapter's listener, going on through this class's loader names. */
    public interface OnLoadMoreListener extends LoadMoreAdapter.OnLoadMoreListener {
        @Override
        default void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
            onLoadMore((Footer) loader);
        }

        default void onLoadMore(Footer loader) {
            onLoadMore((LoadMoreControl) loader);
        }

        default void onLoadMore(LoadMoreControl loader) {
            onLoadMore((LoadMoreController) loader);
        }

        default void onLoadMore(LoadMoreController loader) {
            onLoadMore((LoadMoreFooter) loader);
        }

        default void onLoadMore(LoadMoreFooter loader) {
            onLoadMore((LoadMoreState) loader);
        }

        default void onLoadMore(LoadMoreState loader) {
            onLoadMore((LoadMoreView) loader);
        }

        default void onLoadMore(LoadMoreView loader) {
            onLoadMore((LoadState) loader);
        }

        default void onLoadMore(LoadState loader) {
            onLoadMore((Loader) loader);
        }

        default void onLoadMore(Loader loader) {
        }
    }

    private final LoadMoreAdapter adapter;

    public LoadMoreWrapper(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        adapter = new LoadMoreAdapter(inner);
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return new LoadMoreWrapper(adapter);
    }

    /**
     * A list of the support library's RecyclerView (the older pages): the load-more state is kept as
     * for any list, on a mirror of the adapter's rows; {@link #into(android.support.v7.widget.RecyclerView)}
     * puts the adapter itself in the list, and the list's end reached asks the listener for more.
     */
    public static LoadMoreWrapper with(android.support.v7.widget.RecyclerView.Adapter<?> adapter) {
        return new LoadMoreWrapper(new SupportRows(adapter));
    }

    /** Puts a support-library adapter (given to {@link #with(android.support.v7.widget.RecyclerView.Adapter)}) into its list. */
    public LoadMoreWrapper into(android.support.v7.widget.RecyclerView recyclerView) {
        recyclerView.setAdapter(((SupportRows) adapter.getOriginalAdapter()).rows);
        recyclerView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView list, int dx, int dy) {
                if (!list.canScrollVertically(1)) {
                    adapter.loadMore();
                }
            }
        });
        return this;
    }

    /** A support-library adapter's row count and changes, as the load-more adapter reads them. */
    private static final class SupportRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final android.support.v7.widget.RecyclerView.Adapter<?> rows;

        SupportRows(android.support.v7.widget.RecyclerView.Adapter<?> rows) {
            this.rows = rows;
            rows.registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            throw new UnsupportedOperationException("the support-library list shows the rows");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return rows.getItemCount();
        }
    }

    public static LoadMoreWrapper wrap(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return with(adapter);
    }

    public static LoadMoreWrapper create(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return with(adapter);
    }

    public LoadMoreWrapper setFooterView(int layoutId) {
        adapter.setFooterLayout(layoutId);
        return this;
    }

    public LoadMoreWrapper setLoadMoreLayout(int layoutId) {
        return setFooterView(layoutId);
    }

    public LoadMoreWrapper setFooterLayout(int layoutId) {
        return setFooterView(layoutId);
    }

    public LoadMoreWrapper setLoadingLayout(int layoutId) {
        return setFooterView(layoutId);
    }

    public LoadMoreWrapper setLoadingFooter(int layoutId) {
        return setFooterView(layoutId);
    }

    public LoadMoreWrapper setNoMoreFooter(int layoutId) {
        return setNoMoreView(layoutId);
    }

    public LoadMoreWrapper noMoreLayout(int layoutId) {
        return setNoMoreView(layoutId);
    }

    /** See {@link LoadMoreAdapter#setFooterVisible(boolean)}. */
    public LoadMoreWrapper setFooterVisible(boolean visible) {
        adapter.setFooterVisible(visible);
        return this;
    }

    public LoadMoreWrapper setAutoLoadEnabled(boolean autoLoad) {
        adapter.setAutoLoadEnabled(autoLoad);
        return this;
    }

    public LoadMoreWrapper setNoMoreView(int layoutId) {
        adapter.setNoMoreLayout(layoutId);
        return this;
    }

    public LoadMoreWrapper setNoMoreLayout(int layoutId) {
        return setNoMoreView(layoutId);
    }

    public LoadMoreWrapper setListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        adapter.setOnLoadMoreListener(listener);
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        return setListener(listener);
    }

    public LoadMoreWrapper setLoadMoreListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        return setListener(listener);
    }

    public LoadMoreWrapper listener(LoadMoreAdapter.OnLoadMoreListener listener) {
        return setListener(listener);
    }

    public LoadMoreWrapper setLoadMoreEnabled(boolean enabled) {
        adapter.setLoadMoreEnabled(enabled);
        return this;
    }

    public LoadMoreWrapper setEnabled(boolean enabled) {
        return setLoadMoreEnabled(enabled);
    }

    public LoadMoreWrapper setShowNoMoreEnabled(boolean show) {
        adapter.setShowNoMoreEnabled(show);
        return this;
    }

    public LoadMoreWrapper showNoMore(boolean show) {
        return setShowNoMoreEnabled(show);
    }

    public LoadMoreWrapper enableLoadMore(boolean enabled) {
        return setLoadMoreEnabled(enabled);
    }

    public LoadMoreWrapper loadMoreEnabled(boolean enabled) {
        return setLoadMoreEnabled(enabled);
    }

    /** False hides the footer row's view. */
    public LoadMoreWrapper setLoaderViewEnabled(boolean visible) {
        return setFooterVisible(visible);
    }

    // The wrapped adapter's state, for screens that keep the wrapper.

    public LoadMoreAdapter.LoadMoreController getLoadMoreController() {
        return adapter.getLoadMoreController();
    }

    public LoadMoreAdapter.LoadMoreController getController() {
        return adapter.getLoadMoreController();
    }

    public Footer getFooter() {
        return adapter.getFooter();
    }

    /** True: no more data (load-more off, the no-more view shows). */
    public LoadMoreWrapper setNoMore(boolean noMore) {
        adapter.setNoMore(noMore);
        return this;
    }

    public LoadMoreWrapper setNoMoreData(boolean noMore) {
        return setNoMore(noMore);
    }

    public LoadMoreWrapper setNoMoreVisible(boolean show) {
        return setShowNoMoreEnabled(show);
    }

    public LoadMoreWrapper setShowNoMore(boolean show) {
        return setShowNoMoreEnabled(show);
    }

    public LoadMoreWrapper setLoadComplete(boolean complete) {
        adapter.setLoadComplete(complete);
        return this;
    }

    public LoadMoreWrapper setLoadFinished(boolean finished) {
        return setLoadComplete(finished);
    }

    /** True: the last load failed; the footer loads again when tapped. */
    public LoadMoreWrapper setLoadFailed(boolean failed) {
        adapter.setLoadFailed(failed);
        return this;
    }

    public LoadMoreAdapter getLoadMoreAdapter() {
        return adapter;
    }

    /** Puts the wrapped adapter into the list and returns it. */
    public LoadMoreAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public LoadMoreAdapter attachTo(RecyclerView recyclerView) {
        return into(recyclerView);
    }

    /** {@link #with(android.support.v7.widget.RecyclerView.Adapter)} under the name the search tab calls. */
    public static LoadMoreWrapper wrap(android.support.v7.widget.RecyclerView.Adapter<?> adapter) {
        return with(adapter);
    }

    /** {@link #into(android.support.v7.widget.RecyclerView)} under the name the search tab calls. */
    public LoadMoreWrapper attachTo(android.support.v7.widget.RecyclerView recyclerView) {
        return into(recyclerView);
    }

    public syvelio.framework.page.PageManager.LoadState getLoadMoreState() {
        return adapter.getLoadMoreState();
    }
}
