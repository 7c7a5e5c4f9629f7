package syvelio.mage.socket.core;

public class NioMessageHandler {
}
