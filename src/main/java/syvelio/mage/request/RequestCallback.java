package syvelio.mage.request;

public abstract class RequestCallback {
}
