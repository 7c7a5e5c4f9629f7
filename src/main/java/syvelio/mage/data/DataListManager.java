package syvelio.mage.data;

public abstract class DataListManager<T, S> {
}
