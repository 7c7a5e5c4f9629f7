package syvelio.framework.loadmore;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.page.PageManager;

/**
 * Wraps a list adapter and adds one footer row after its rows. When the footer comes into view
 * (the user reached the end) and load-more is enabled, the listener's onLoadMore runs once; the
 * next page's rows re-arm it. With load-more disabled the footer shows the no-more view, if any.
 * After a failed load the footer loads again only when tapped.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PageManager {
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /** Handed to the listener: switches load-more on or off, and ends a load (setLoading(false)). */
    public interface Loader {
        void setLoadMoreEnabled(boolean enabled);

        void setEnabled(boolean enabled);

        void setLoading(boolean loading);

        default void setLoadingMore(boolean loading) {
            setLoading(loading);
        }
    }

    /* The loader under the other names the screens' listeners take it by. */
    public interface Enabled extends Loader {
    }

    public interface LoadMoreController extends Loader {
        /** Whether more pages follow: load-more stays on only while they do. */
        default void setHasMore(boolean hasMore) {
            setLoadMoreEnabled(hasMore);
        }
    }

    public interface LoadMoreHolder extends Loader {
    }

    public interface LoadMoreState extends Loader {
    }

    public interface LoadMoreSwitcher extends Loader {
    }

    /**
     * Hears that the end of the list was reached. A listener implements onLoadMore for the one
     * loader name it uses; each of the others hands the loader on to the next name.
     */
    public interface OnLoadMoreListener {
        default void onLoadMore(Loader loader) {
            onLoadMore((Enabled) loader);
        }

        default void onLoadMore(Enabled loader) {
            onLoadMore((LoadMoreController) loader);
        }

        default void onLoadMore(LoadMoreController loader) {
            onLoadMore((LoadMoreHolder) loader);
        }

        default void onLoadMore(LoadMoreHolder loader) {
            onLoadMore((LoadMoreState) loader);
        }

        default void onLoadMore(LoadMoreState loader) {
            onLoadMore((LoadMoreSwitcher) loader);
        }

        default void onLoadMore(LoadMoreSwitcher loader) {
        }
    }

    /** The one loader object, under all of its names. */
    private class AnyLoader implements Enabled, LoadMoreController, LoadMoreHolder, LoadMoreState,
            LoadMoreSwitcher, LoadMoreWrapper.Footer, LoadMoreWrapper.LoadMoreControl,
            LoadMoreWrapper.LoadMoreController, LoadMoreWrapper.LoadMoreFooter, LoadMoreWrapper.LoadMoreState,
            LoadMoreWrapper.LoadMoreView, LoadMoreWrapper.LoadState, LoadMoreWrapper.Loader,
            syvelio.framework.loadmore.listener.LoadMoreState, PageManager.Page {
        @Override
        public void setLoadMoreEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }

        @Override
        public void setEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }

        @Override
        public void setLoading(boolean loading) {
            LoadMoreAdapter.this.loading = loading;
        }
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener listener;
    private int footerLayout;
    private int noMoreLayout;
    private boolean loadMoreEnabled = true;
    private boolean showNoMore = true;
    private boolean loading;
    private Boolean footerVisible;
    private boolean autoLoad = true;
    private boolean loadFailed;
    private View noMoreView;
    private final Loader loader = new AnyLoader();

    @SuppressWarnings("unchecked")
    public LoadMoreAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loading = false;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                loading = false;
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getOriginalAdapter() {
        return inner;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setFooterLayout(int layoutId) {
        footerLayout = layoutId;
    }

    public void setNoMoreLayout(int layoutId) {
        noMoreLayout = layoutId;
    }

    public void setShowNoMoreEnabled(boolean show) {
        showNoMore = show;
        notifyItemChanged(inner.getItemCount());
    }

    /**
     * False hides the footer row's view; true shows the footer layout even with load-more off.
     * Loading still follows the load-more switch.
     */
    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        notifyItemChanged(inner.getItemCount());
    }

    @Override
    public void setLoadComplete(boolean complete) {
        if (complete) {
            loading = false;
            notifyItemChanged(inner.getItemCount());
        }
    }

    @Override
    public LoadState getLoadMoreState() {
        return new LoadState() {
            @Override
            public void setLoading(boolean loading) {
                LoadMoreAdapter.this.loading = loading;
            }

            @Override
            public void setEnabled(boolean enabled) {
                LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
            }
        };
    }

    /* The loader under the getter names the screens use. */
    public LoadMoreHolder getLoadMoreHolder() {
        return (LoadMoreHolder) loader;
    }

    public LoadMoreController getLoadMoreController() {
        return (LoadMoreController) loader;
    }

    public Loader getLoader() {
        return loader;
    }

    public Enabled getEnabled() {
        return (Enabled) loader;
    }

    public LoadMoreWrapper.LoadMoreFooter getLoadMoreFooter() {
        return (LoadMoreWrapper.LoadMoreFooter) loader;
    }

    public LoadMoreWrapper.Footer getFooter() {
        return (LoadMoreWrapper.Footer) loader;
    }

    public LoadMoreWrapper.LoadMoreView getLoadMoreView() {
        return (LoadMoreWrapper.LoadMoreView) loader;
    }

    public LoadMoreState getLoadMoreStatus() {
        return (LoadMoreState) loader;
    }

    /** True: there is no more data, so load-more is off and the no-more view shows; false undoes it. */
    public void setNoMore(boolean noMore) {
        setLoadMoreEnabled(!noMore);
    }

    public void setNoMoreData(boolean noMore) {
        setNoMore(noMore);
    }

    public void setHasMore(boolean hasMore) {
        setNoMore(!hasMore);
    }

    public void setNoMoreVisible(boolean show) {
        setShowNoMoreEnabled(show);
    }

    public void setLoading(boolean loading) {
        loader.setLoading(loading);
    }

    public void setLoadMoreFinished(boolean finished) {
        setLoadComplete(finished);
    }

    public void showNoMore(boolean show) {
        setShowNoMoreEnabled(show);
    }

    /** True: the last load failed, so the footer loads again only when tapped. */
    public void setLoadFailed(boolean failed) {
        loadFailed = failed;
        loading = false;
        notifyItemChanged(inner.getItemCount());
    }

    /** The view shown as the no-more footer, in place of the no-more layout. */
    public void setNoMoreView(View view) {
        noMoreView = view;
        notifyItemChanged(inner.getItemCount());
    }

    /** With false reaching the end loads nothing until the footer is tapped. */
    public void setAutoLoadEnabled(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** Turns load-more on or off; the footer switches between the loading and the no-more view. */
    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loading = false;
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyItemChanged(inner.getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
            return;
        }
        FrameLayout footer = (FrameLayout) holder.itemView;
        footer.removeAllViews();
        int layout = loadMoreEnabled ? footerLayout : (showNoMore ? noMoreLayout : 0);
        if (footerVisible != null) {
            layout = footerVisible ? footerLayout : 0;
        }
        boolean noMoreShown = footerVisible == null && !loadMoreEnabled && showNoMore;
        if (noMoreShown && noMoreView != null) {
            if (noMoreView.getParent() != null) {
                ((ViewGroup) noMoreView.getParent()).removeView(noMoreView);
            }
            footer.addView(noMoreView);
        } else if (layout != 0) {
            View view = LayoutInflater.from(footer.getContext()).inflate(layout, footer, false);
            footer.addView(view);
        }
        if (loadFailed) {
            footer.setOnClickListener(v -> {
                loadFailed = false;
                loadMore();
            });
        } else if (autoLoad) {
            footer.setOnClickListener(null);
            loadMore();
        } else {
            footer.setOnClickListener(v -> loadMore());
        }
    }

    /** Asks for the next page (the footer shown, or a support-library list's end reached). */
    void loadMore() {
        // An empty list has no first page yet: its own load runs, not the next page's.
        if (loadMoreEnabled && !loading && listener != null && inner.getItemCount() > 0) {
            loading = true;
            // After this layout pass: the listener may change the list.
            mainHandler.post(() -> listener.onLoadMore(loader));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) {
            inner.onViewRecycled(holder);
        }
    }
}
