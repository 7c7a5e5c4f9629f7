package syvelio.mage.net;

public abstract class RequestCallback<T> {
}
