package syvelio.mage.data;

/** A paged list of items; see {@link ListDataManager}. */
public class DataSource<T, S> extends ListDataManager<T, S> {
}
