package syvelio.mage.store;

public abstract class DataStore<T, S> {
}
