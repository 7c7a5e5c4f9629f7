package syvelio.mage.http;

public class HttpRequestManager {
}
