package syvelio.framework.adapter.base;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** {@link ItemViewTypeProvider} under the dynamic lists' name, with an extra for each row. */
public abstract class ItemTypeProvider extends ItemViewTypeProvider {

    /** What the row at this position carries besides its item; none by default. */
    public Object getExtra(int position) {
        return null;
    }
}
