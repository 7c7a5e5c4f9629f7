package syvelio.mage.net;

public class NetCallback {
}
