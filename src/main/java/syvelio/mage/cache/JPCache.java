package syvelio.mage.cache;

public abstract class JPCache<T, S> {
}
