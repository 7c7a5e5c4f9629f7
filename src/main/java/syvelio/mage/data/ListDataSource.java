package syvelio.mage.data;

public abstract class ListDataSource<T, S> {
}
