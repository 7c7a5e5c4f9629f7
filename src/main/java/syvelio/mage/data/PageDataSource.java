package syvelio.mage.data;

public abstract class PageDataSource<T, S> {
}
