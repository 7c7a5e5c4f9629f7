package syvelio.app.effect.expressions.classify.image;

import syvelio.app.effect.expressions.classify.bean.ExpressionBean;

/** A picture expression, as an expression panel hands it to its host when tapped. */
public class ImageExpression extends ExpressionBean {
}
