package syvelio.im.chatkit.settings;

/**
 * The expression panel's grids: input expressions (emoji) per row and image expressions per row
 * and column of a page.
 */
public class ExpressionSettings<T> extends BaseSettings<T>
{
    private int inputColumnCount = 7;

    private int inputRowCount = 3;

    private int imageColumnCount = 4;

    private int imageRowCount = 2;

    public ExpressionSettings(T host)
    {
        super(host);
    }

    public int getInputColumnCount()
    {
        return inputColumnCount;
    }

    public int getInputRowCount()
    {
        return inputRowCount;
    }

    public ExpressionSettings<T> setInputGrid(int columnCount, int rowCount)
    {
        this.inputColumnCount = columnCount;
        this.inputRowCount = rowCount;
        return this;
    }

    public int getImageColumnCount()
    {
        return imageColumnCount;
    }

    public int getImageRowCount()
    {
        return imageRowCount;
    }

    public ExpressionSettings<T> setImageGrid(int columnCount, int rowCount)
    {
        this.imageColumnCount = columnCount;
        this.imageRowCount = rowCount;
        return this;
    }
}
