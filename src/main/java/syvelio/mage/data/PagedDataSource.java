package syvelio.mage.data;

public abstract class PagedDataSource<T, S> {
}
