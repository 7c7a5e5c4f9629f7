package syvelio.app.effect.expressions.classify.bean;

/** An expression under the bean name; its name is its mapping text (e.g. "[smile]"). */
public class ExpressionBean extends syvelio.app.effect.expressions.classify.model.Expression {

    public String getName() {
        return getMappingText();
    }
}
