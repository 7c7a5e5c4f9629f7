package syvelio.framework.adapter.template;

/**
 * Gives a template adapter the view type of the row at a position. Callers override one of the
 * three methods (they name it differently); each one falls through to the next, and a provider
 * that overrides none gives type 0. A provider may also give the data of the fixed rows above the
 * items (getItemData, by position); the items come from the adapter's data source.
 */
public abstract class ItemViewTypeProvider {
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    public int getViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }

    /** The data of the fixed row at this position (none: null). */
    public Object getItemData(int position) {
        return null;
    }
}
