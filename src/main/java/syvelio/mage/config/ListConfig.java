package syvelio.mage.config;

public abstract class ListConfig<T, S> {
}
