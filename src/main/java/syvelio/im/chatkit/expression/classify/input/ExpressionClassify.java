package syvelio.im.chatkit.expression.classify.input;

/**
 * One input expression (emoji): the code typed into the text, and its icon.
 */
public class ExpressionClassify
{
    private final String code;

    private final String uri;

    public ExpressionClassify(String code, String uri)
    {
        this.code = code;
        this.uri = uri;
    }

    public String getCode()
    {
        return code;
    }

    public String getUri()
    {
        return uri;
    }
}
