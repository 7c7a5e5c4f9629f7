package syvelio.framework.adapter.template;

import syvelio.framework.adapter.base.ListAdapter;

/** The template adapter type some lists hold it by, with their short names for a redraw. */
public abstract class MageAdapter extends ListAdapter {

    /** Redraws every row; it ends a builder chain too, giving the adapter as the type its caller holds. */
    @SuppressWarnings("unchecked")
    public <A extends MageAdapter> A e() {
        notifyDataSetChanged();
        return (A) this;
    }

    /** Redraws the row at this position. */
    public void c(int position) {
        notifyItemChanged(position);
    }
}
