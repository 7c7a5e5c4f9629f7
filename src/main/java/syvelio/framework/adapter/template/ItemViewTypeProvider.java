package syvelio.framework.adapter.template;

/**
 * Gives a template adapter the view type of the row at a position. Callers override one of the
 * three methods (they name it differently); each one falls through to the next, and a provider
 * that overrides none gives type 0. A provider may also give the item of a position
 * (getItemData); with none the adapter's data source gives it.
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

    /** The item of the row at this position; null leaves it to the data source. */
    public Object getItemData(int position) {
        return null;
    }
}
