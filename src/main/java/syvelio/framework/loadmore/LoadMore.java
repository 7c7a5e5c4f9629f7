package syvelio.framework.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/** {@link LoadMoreWrapper} under the name some screens use; its static starts are inherited. */
public class LoadMore extends LoadMoreWrapper {
    public LoadMore(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        super(inner);
    }
}
