package syvelio.im.chatkit.core;

/** {@link syvelio.im.chatkit.manager.ChatKitManager} under the package the text rows import it from: one settings, as getInstance() is the manager's. */
public class ChatKitManager extends syvelio.im.chatkit.manager.ChatKitManager {
}
