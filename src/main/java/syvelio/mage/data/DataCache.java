package syvelio.mage.data;

public abstract class DataCache<T, S> {
}
