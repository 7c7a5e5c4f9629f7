package syvelio.mage.callback;

public abstract class BaseCallback<T, S> {
}
