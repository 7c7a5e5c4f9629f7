package syvelio.mage.list;

public abstract class PagedListModel<T, S> {
}
