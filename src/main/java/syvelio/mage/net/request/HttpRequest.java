package syvelio.mage.net.request;

public class HttpRequest {
}
