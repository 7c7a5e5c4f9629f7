package syvelio.app.effect.expressions.classify;

import com.syvelio.ui.chat.expression.classify.ExpressionClassify;

/** An expression classify of the app's expression panels; its type tells how its pages are built. */
public class AEExpressionClassify extends ExpressionClassify {
    /** A grid of picture expressions. */
    public static final int TYPE_IMAGE = 0;
}
