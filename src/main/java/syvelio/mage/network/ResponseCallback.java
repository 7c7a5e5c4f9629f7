package syvelio.mage.network;

public abstract class ResponseCallback {
}
