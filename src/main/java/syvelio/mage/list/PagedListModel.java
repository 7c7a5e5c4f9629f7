package syvelio.mage.list;

import syvelio.mage.data.ListDataManager;

/** A paged list of items; see {@link ListDataManager}. */
public class PagedListModel<T, S> extends ListDataManager<T, S> {
}
