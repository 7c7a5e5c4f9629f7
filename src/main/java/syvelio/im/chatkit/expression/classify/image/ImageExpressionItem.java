package syvelio.im.chatkit.expression.classify.image;

/**
 * One image expression: sent as its uri, shown with its name.
 */
public class ImageExpressionItem
{
    private final String name;

    private final String uri;

    public ImageExpressionItem(String name, String uri)
    {
        this.name = name;
        this.uri = uri;
    }

    public String getName()
    {
        return name;
    }

    public String getUri()
    {
        return uri;
    }
}
