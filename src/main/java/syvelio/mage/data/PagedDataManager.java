package syvelio.mage.data;

public abstract class PagedDataManager<T, S> {
}
