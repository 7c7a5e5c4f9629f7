package syvelio.mage.net.callback;

public class ParseResult {
}
