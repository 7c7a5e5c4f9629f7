package syvelio.mage.data;

public abstract class PagedDataCache<T, S> {
}
