package syvelio.mage.data;

/** A paged list of items; see {@link ListDataManager}. */
public class PageDataSource<T, S> extends ListDataManager<T, S> {
}
