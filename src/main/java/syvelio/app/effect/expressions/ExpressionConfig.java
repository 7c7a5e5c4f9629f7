package syvelio.app.effect.expressions;

import syvelio.app.effect.expressions.classify.model.Expression;

import java.util.ArrayList;

/**
 * The expression set in use and the pattern that finds expression texts in a message.
 */
public class ExpressionConfig {

    /** An expression text: a name in square brackets, such as "[smile]". */
    public static final String DEFAULT_PATTERN = "\\[[^\\[\\]\\s]{1,8}\\]";

    private final ArrayList<Expression> expressions = new ArrayList<>();
    private String pattern = DEFAULT_PATTERN;

    public ArrayList<Expression> getExpressions() {
        return expressions;
    }

    public String getPatternString() {
        return pattern;
    }

    public String getPatternRegex() {
        return pattern;
    }

    void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
