package syvelio.app.effect.expressions.utils;

/** {@link syvelio.app.effect.expressions.util.ExpressionSpanUtil} under the name some views use. */
public class ExpressionSpanUtils extends syvelio.app.effect.expressions.util.ExpressionSpanUtil {
}
