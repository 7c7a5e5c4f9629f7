package syvelio.framework.loadmore;

import androidx.recyclerview.widget.RecyclerView;

/** {@link g} under another short name; its static start is inherited. */
public class b_2 extends g {
    public b_2(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        super(inner);
    }
}
