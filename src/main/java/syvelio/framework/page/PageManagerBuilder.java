package syvelio.framework.page;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;

/** Sets up a list's paging: {@link LoadMoreWrapper} with the listener named a load listener. */
public class PageManagerBuilder extends LoadMoreWrapper {
    public PageManagerBuilder(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        super(inner);
    }

    public static PageManagerBuilder create(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return new PageManagerBuilder(adapter);
    }

    @Override
    public PageManagerBuilder setLoadMoreEnabled(boolean enabled) {
        super.setLoadMoreEnabled(enabled);
        return this;
    }

    public LoadMoreWrapper setLoadListener(LoadMoreAdapter.OnLoadMoreListener listener) {
        return setListener(listener);
    }
}
