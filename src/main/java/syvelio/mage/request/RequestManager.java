package syvelio.mage.request;

public class RequestManager {
}
