package syvelio.im.chatkit.tools;

/**
 * A tool of the chat panel that hands its action to the page ({@link syvelio.im.chatkit.binder.ChatDataBinder}),
 * under the package the baihe chat names it by.
 */
public class ChatDataBinder extends syvelio.im.chatkit.binder.ChatDataBinder
{
    public ChatDataBinder(int action)
    {
        super(action);
    }
}
