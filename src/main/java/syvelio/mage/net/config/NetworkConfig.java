package syvelio.mage.net.config;

public class NetworkConfig {
}
