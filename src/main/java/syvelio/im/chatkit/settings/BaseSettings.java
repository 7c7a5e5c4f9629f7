package syvelio.im.chatkit.settings;

/**
 * A group of chat settings that belongs to a host (the style settings it is part of). done()
 * goes back to the host, so groups chain: settings.audioSettings().setMaxDuration(..).done().
 */
public class BaseSettings<T>
{
    private final T host;

    public BaseSettings(T host)
    {
        this.host = host;
    }

    public T done()
    {
        return host;
    }
}
