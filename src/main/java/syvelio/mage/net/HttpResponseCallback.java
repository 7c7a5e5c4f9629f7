package syvelio.mage.net;

public abstract class HttpResponseCallback {
}
