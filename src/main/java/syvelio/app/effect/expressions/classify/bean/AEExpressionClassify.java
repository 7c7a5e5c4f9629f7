package syvelio.app.effect.expressions.classify.bean;

/**
 * An expression under the name the chat input's recent-expression row uses for its entries. The
 * expression set is made of these, so an expression found in it may be taken under any of its
 * names.
 */
public class AEExpressionClassify extends ExpressionItem {

    /** The drawable name of a picture shipped with the app (the resource id). */
    public String getDrawableName() {
        return getResourceId();
    }

    /** Where the picture is loaded from when it is not shipped (the file uri). */
    public String getImageUri() {
        return getFileUri();
    }
}
