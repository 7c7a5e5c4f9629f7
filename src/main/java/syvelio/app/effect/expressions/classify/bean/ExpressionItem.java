package syvelio.app.effect.expressions.classify.bean;

import syvelio.app.effect.expressions.classify.image.ImageExpression;

/** A picture expression as the expression panels hand it to their listeners when tapped. */
public class ExpressionItem extends ImageExpression {
}
