package syvelio.mage.nio.service;

public class NioServiceConnector {
}
