package syvelio.mage.net.response;

public abstract class ResponseCallback {
}
