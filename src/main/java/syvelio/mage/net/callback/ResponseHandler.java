package syvelio.mage.net.callback;

public abstract class ResponseHandler {
}
