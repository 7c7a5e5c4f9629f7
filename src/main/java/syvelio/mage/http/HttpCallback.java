package syvelio.mage.http;

public abstract class HttpCallback {
}
