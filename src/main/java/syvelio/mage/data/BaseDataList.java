package syvelio.mage.data;

/**
 * The base of the app's list data classes: a paged list (see {@link ListDataManager}) whose settings come
 * from {@link #createConfig()}.
 */
public abstract class BaseDataList<T, S> extends ListDataManager<T, S> {
}
