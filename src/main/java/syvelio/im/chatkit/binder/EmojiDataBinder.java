package syvelio.im.chatkit.binder;

/**
 * The chat bar's expression tool (action 4).
 */
public class EmojiDataBinder extends ChatDataBinder
{
    public EmojiDataBinder()
    {
        super(4);
    }
}
