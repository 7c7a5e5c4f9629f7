package syvelio.im.chatkit.category;

/** {@link syvelio.im.chatkit.manager.ChatCategoryManager} under the package the conversation row imports it from: one set of categories, as getInstance() is the manager's. */
public class ChatCategoryManager extends syvelio.im.chatkit.manager.ChatCategoryManager {
}
