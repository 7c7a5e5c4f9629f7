package syvelio.mage.data;

/** A paged list of items; see {@link ListDataManager}. */
public class PageCounter<T, S> extends ListDataManager<T, S> {
}
