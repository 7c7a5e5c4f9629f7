package syvelio.mage.store.deeplink;

public class DeeplinkLauncher {
}
