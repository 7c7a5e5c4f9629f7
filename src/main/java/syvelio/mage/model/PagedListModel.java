package syvelio.mage.model;

import syvelio.mage.data.ListDataManager;

/** A paged list of items; see {@link ListDataManager}. */
public class PagedListModel<T, S> extends ListDataManager<T, S> {

    /** The model itself, for subclasses that hand out their own type. */
    public Object getModel() {
        return this;
    }
}
