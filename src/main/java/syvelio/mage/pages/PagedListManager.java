package syvelio.mage.pages;

public abstract class PagedListManager<T, S> {
}
