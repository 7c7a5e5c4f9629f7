package syvelio.framework.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/** {@link LoadMoreWrapper} under the name some screens use; its static starts are inherited. */
public class LoadMoreWrappers extends LoadMoreWrapper {
    public LoadMoreWrappers(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        super(inner);
    }
}
