package syvelio.mage.data;

public abstract class ListDataHolder<T, S> {
}
