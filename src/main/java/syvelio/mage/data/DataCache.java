package syvelio.mage.data;

/** A paged list of items; see {@link ListDataManager}. */
public class DataCache<T, S> extends ListDataManager<T, S> {
}
