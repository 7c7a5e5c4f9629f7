package syvelio.framework.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/** {@link LoadMoreWrapper} under the name some callers use. */
public class LoadMoreHelper extends LoadMoreWrapper {
    public LoadMoreHelper(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        super(inner);
    }
}
