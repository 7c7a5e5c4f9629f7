package syvelio.mage.net.response;

public class HandleResult {
}
