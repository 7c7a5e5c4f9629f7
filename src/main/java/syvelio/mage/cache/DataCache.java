package syvelio.mage.cache;

public abstract class DataCache<T, S> {
}
