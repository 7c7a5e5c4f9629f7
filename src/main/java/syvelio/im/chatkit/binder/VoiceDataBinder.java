package syvelio.im.chatkit.binder;

/**
 * The chat bar's voice tool (action 1).
 */
public class VoiceDataBinder extends ChatDataBinder
{
    public VoiceDataBinder()
    {
        super(1);
    }
}
