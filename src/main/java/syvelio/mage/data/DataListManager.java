package syvelio.mage.data;

import syvelio.mage.data.store.DataStore;

/** A paged list of items; see {@link ListDataManager}. */
public class DataListManager<T, S> extends ListDataManager<T, S> {

    /** The store the list is kept in; none unless the subclass names one. */
    public DataStore getDataStore() {
        return null;
    }
}
