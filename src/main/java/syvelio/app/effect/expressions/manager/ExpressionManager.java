package syvelio.app.effect.expressions.manager;

/**
 * The expression set holder under the package the app's start uses.
 */
public class ExpressionManager {

    public static syvelio.app.effect.expressions.ExpressionManager getInstance() {
        return syvelio.app.effect.expressions.ExpressionManager.getInstance();
    }
}
