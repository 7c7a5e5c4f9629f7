package syvelio.framework.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link LoadMoreWrapper} under its short names: {@code a(adapter)} wraps the adapter, {@code a(int)}
 * sets the loading footer and {@code b(int)} the no-more footer, {@code a(boolean)} switches
 * load-more, {@code b(boolean)} the no-more footer, {@code a(listener)} sets the listener and
 * {@code a(recyclerView)} puts it into the list.
 */
public class g extends LoadMoreWrapper {
    public g(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        super(inner);
    }

    public static g a(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return new g(adapter);
    }

    public g a(int footerLayout) {
        setFooterView(footerLayout);
        return this;
    }

    public g b(int noMoreLayout) {
        setNoMoreView(noMoreLayout);
        return this;
    }

    public g a(boolean loadMoreEnabled) {
        setLoadMoreEnabled(loadMoreEnabled);
        return this;
    }

    public g b(boolean showNoMore) {
        setShowNoMoreEnabled(showNoMore);
        return this;
    }

    public g a(LoadMoreAdapter.OnLoadMoreListener listener) {
        setListener(listener);
        return this;
    }

    public LoadMoreAdapter a(RecyclerView recyclerView) {
        return into(recyclerView);
    }
}
