package syvelio.mage.net;

public class HttpDebug {
}
