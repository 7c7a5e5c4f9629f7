package syvelio.app.effect.expressions.util;

import android.content.Context;
import android.text.SpannableString;

import java.util.List;

import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.parser.ExpressionParser;

/** Text with its expression codes (such as [smile]) drawn as pictures of the given size. */
public class ExpressionSpanUtil extends ExpressionParser {

    public static final int DEFAULT_SIZE_DP = 20;

    public static SpannableString toSpannable(Context context, CharSequence text, List<? extends Expression> expressions, int sizeDp) {
        return parse(context, text, expressions, sizeDp);
    }

    public static SpannableString toSpannable(Context context, CharSequence text, List<? extends Expression> expressions) {
        return parse(context, text, expressions, DEFAULT_SIZE_DP);
    }
}
