package syvelio.mage.http;

public class ResponseCallback {
}
