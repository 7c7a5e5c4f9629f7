package syvelio.mage.http;

public class RequestManager {
}
