package syvelio.mage.pages;

import syvelio.mage.data.ListDataManager;

/** A paged list of items; see {@link ListDataManager}. */
public class PageDataSource<T, S> extends ListDataManager<T, S> {
}
