package syvelio.mage.datasource;

import syvelio.mage.data.ListDataManager;

/** A paged list of items; see {@link ListDataManager}. */
public class MageDataList<T, S> extends ListDataManager<T, S> {
}
