package syvelio.framework.loadmore;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and adds one footer row after its rows. When the footer comes into view
 * (the user reached the end) and load-more is enabled, the listener's onLoadMore runs once; the
 * next page's rows re-arm it. With load-more disabled the footer shows the no-more view, if any.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /** Handed to the listener: switches load-more on or off. */
    public interface Loader {
        void setLoadMoreEnabled(boolean enabled);

        void setEnabled(boolean enabled);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Loader loader);
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener listener;
    private int footerLayout;
    private int noMoreLayout;
    private boolean loadMoreEnabled = true;
    private boolean showNoMore = true;
    private boolean loading;
    private final Loader loader = new Loader() {
        @Override
        public void setLoadMoreEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }

        @Override
        public void setEnabled(boolean enabled) {
            LoadMoreAdapter.this.setLoadMoreEnabled(enabled);
        }
    };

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

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** Turns load-more on or off; the footer switches between the loading and the no-more view. */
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
        if (layout != 0) {
            View view = LayoutInflater.from(footer.getContext()).inflate(layout, footer, false);
            footer.addView(view);
        }
        if (loadMoreEnabled && !loading && listener != null) {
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
