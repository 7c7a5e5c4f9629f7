package syvelio.mage.paging;

import syvelio.mage.data.ListDataManager;

/** A paged list of items; see {@link ListDataManager}. */
public class PageCounter<T, S> extends ListDataManager<T, S> {
}
