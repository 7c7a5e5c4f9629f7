package syvelio.mage.net.callback;

public class ResponseCheckResult {
}
