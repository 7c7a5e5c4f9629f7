package syvelio.mage.net;

public class RequestManager {
}
