package syvelio.mage.data;

public abstract class ListDataManager<T, S> {
}
