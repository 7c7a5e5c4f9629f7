package syvelio.im.chatkit.config;

/**
 * The chat category manager under the name the app's IM menu imports; getInstance() is the kit's
 * one manager.
 */
public class ChatCategoryManager extends syvelio.im.chatkit.manager.ChatCategoryManager
{
}
