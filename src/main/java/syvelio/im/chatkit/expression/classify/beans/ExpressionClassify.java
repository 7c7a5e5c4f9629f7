package syvelio.im.chatkit.expression.classify.beans;

import java.util.ArrayList;

import syvelio.im.chatkit.expression.classify.CIM_ExpressionClassify;
import syvelio.im.chatkit.expression.classify.image.ImageExpressionItem;

/**
 * A classify (tab) of the expression panel with its expressions: input expressions for
 * TYPE_TEXT, image expressions for TYPE_IMAGE.
 */
public class ExpressionClassify extends CIM_ExpressionClassify
{
    private int type = TYPE_TEXT;

    private final ArrayList<syvelio.im.chatkit.expression.classify.input.ExpressionClassify> inputExpressions = new ArrayList<>();

    private final ArrayList<ImageExpressionItem> imageExpressions = new ArrayList<>();

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public ArrayList<syvelio.im.chatkit.expression.classify.input.ExpressionClassify> getInputExpressions()
    {
        return inputExpressions;
    }

    public ArrayList<ImageExpressionItem> getImageExpressions()
    {
        return imageExpressions;
    }

    public int getExpressionCount()
    {
        return type == TYPE_IMAGE ? imageExpressions.size() : inputExpressions.size();
    }
}
