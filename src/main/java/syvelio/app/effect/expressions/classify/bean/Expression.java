package syvelio.app.effect.expressions.classify.bean;

/**
 * The expression under the package some callers use.
 */
public class Expression extends syvelio.app.effect.expressions.classify.model.Expression {
}
