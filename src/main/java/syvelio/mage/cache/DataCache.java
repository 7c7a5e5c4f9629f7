package syvelio.mage.cache;

import syvelio.mage.data.ListDataManager;

/** A paged list of items; see {@link ListDataManager}. */
public class DataCache<T, S> extends ListDataManager<T, S> {
}
