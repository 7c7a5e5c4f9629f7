package syvelio.mage.pages;

public abstract class PageDataSource<T, S> {
}
