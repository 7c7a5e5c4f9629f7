package syvelio.im.chatkit.config.category;

/**
 * A chat category under the name the app's IM menu imports.
 */
public class ChatCategory extends syvelio.im.chatkit.manager.category.ChatCategory
{
    public ChatCategory(String name, String loginPushId)
    {
        super(name, loginPushId);
    }
}
