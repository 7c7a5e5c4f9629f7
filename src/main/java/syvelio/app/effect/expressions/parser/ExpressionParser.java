package syvelio.app.effect.expressions.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.widget.span.ExpressionImageSpan;

import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the expression texts in a message into their pictures: each text that the pattern finds
 * and the set holds becomes an image span of sizeDp; other text stays as it is.
 */
public class ExpressionParser {

    public static SpannableString parse(Context context, CharSequence text, List<? extends Expression> expressions, int sizeDp) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (context == null || expressions == null || expressions.isEmpty() || span.length() == 0) {
            return span;
        }
        int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
        Matcher matcher = Pattern.compile(ExpressionManager.getInstance().getConfig().getPatternString(),
                Pattern.CASE_INSENSITIVE).matcher(span);
        while (matcher.find()) {
            Expression expression = find(expressions, matcher.group());
            Drawable drawable = expression == null ? null : drawableOf(context, expression);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                span.setSpan(new ExpressionImageSpan(drawable), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    private static Expression find(List<? extends Expression> expressions, String text) {
        for (Expression expression : expressions) {
            if (text.equals(expression.getMappingText())) {
                return expression;
            }
        }
        return null;
    }

    /** The expression's picture: the app's drawable named resourceId, else the image at fileUri. */
    public static Drawable drawableOf(Context context, Expression expression) {
        if (!TextUtils.isEmpty(expression.getResourceId())) {
            int id = context.getResources().getIdentifier(expression.getResourceId(), "drawable", context.getPackageName());
            if (id != 0) {
                return ContextCompat.getDrawable(context, id);
            }
        }
        if (!TextUtils.isEmpty(expression.getFileUri())) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(expression.getFileUri()))) {
                Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return new BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
