package syvelio.framework.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/** {@link LoadMoreWrapper} under the name some screens use; its static starts are inherited. */
public class LoadMoreBuilder extends LoadMoreWrapper {
    public LoadMoreBuilder(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        super(inner);
    }
}
