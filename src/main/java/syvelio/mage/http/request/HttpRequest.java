package syvelio.mage.http.request;

public class HttpRequest {
}
