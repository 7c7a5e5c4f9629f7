package syvelio.mage.network.request;

public class BaseRequest {
}
