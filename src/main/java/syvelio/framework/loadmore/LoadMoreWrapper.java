package syvelio.framework.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up a {@link LoadMoreAdapter} around a list adapter and puts it into a RecyclerView:
 * {@code LoadMoreWrapper.with(adapter).setFooterView(layout).setListener(l).into(recyclerView)}.
 */
public class LoadMoreWrapper {
    /** The adapter's listener, under the name some callers use. */
    public interface OnLoadMoreListener extends LoadMoreAdapter.OnLoadMoreListener {
    }

    private final LoadMoreAdapter adapter;

    public LoadMoreWrapper(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        adapter = new LoadMoreAdapter(inner);
    }

    public static LoadMoreWrapper with(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return new LoadMoreWrapper(adapter);
    }

    public static LoadMoreWrapper wrap(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return with(adapter);
    }

    public LoadMoreWrapper setFooterView(int layoutId) {
        adapter.setFooterLayout(layoutId);
        return this;
    }

    public LoadMoreWrapper setLoadMoreLayout(int layoutId) {
        return setFooterView(layoutId);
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

    public LoadMoreWrapper setLoadMoreEnabled(boolean enabled) {
        adapter.setLoadMoreEnabled(enabled);
        return this;
    }

    public LoadMoreWrapper setShowNoMoreEnabled(boolean show) {
        adapter.setShowNoMoreEnabled(show);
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
}
