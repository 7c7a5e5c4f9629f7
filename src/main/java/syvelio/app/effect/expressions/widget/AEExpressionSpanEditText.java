package syvelio.app.effect.expressions.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.parser.ExpressionParser;
import syvelio.app.effect.expressions.watcher.SpanLengthWatcher;
import syvelio.app.effect.expressions.widget.span.ExpressionImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An input that shows expression texts as their pictures while the user types or picks them,
 * and (with a {@link SpanLengthWatcher}) keeps its text within the watcher's limits.
 */
public class AEExpressionSpanEditText extends AppCompatEditText {

    private int spanSizeDP = 0;
    private SpanLengthWatcher spanLengthWatcher;

    public AEExpressionSpanEditText(Context context) {
        super(context);
        init();
    }

    public AEExpressionSpanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AEExpressionSpanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applySpans(s);
            }
        });
    }

    public void setSpanSizeDP(int spanSizeDP) {
        this.spanSizeDP = spanSizeDP;
    }

    public void setSpanLengthWatcher(SpanLengthWatcher watcher) {
        if (spanLengthWatcher != null) {
            removeTextChangedListener(spanLengthWatcher);
        }
        spanLengthWatcher = watcher;
        if (watcher != null) {
            addTextChangedListener(watcher);
        }
    }

    public SpanLengthWatcher getSpanLengthWatcher() {
        return spanLengthWatcher;
    }

    /** Puts the expression's text in at the cursor (in place of the selection). */
    public void insertExpression(Expression expression) {
        if (expression == null || expression.getMappingText() == null) {
            return;
        }
        Editable text = getEditableText();
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(0, getSelectionEnd());
        text.replace(Math.min(start, end), Math.max(start, end), expression.getMappingText());
    }

    private void applySpans(Editable text) {
        for (ExpressionImageSpan span : text.getSpans(0, text.length(), ExpressionImageSpan.class)) {
            text.removeSpan(span);
        }
        int size = (int) ((spanSizeDP > 0 ? spanSizeDP * getResources().getDisplayMetrics().density
                : getTextSize() * 1.2f) + 0.5f);
        Matcher matcher = Pattern.compile(ExpressionManager.getInstance().getConfig().getPatternString(),
                Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            for (Expression expression : ExpressionManager.getInstance().getExpressions()) {
                if (matcher.group().equals(expression.getMappingText())) {
                    Drawable drawable = ExpressionParser.drawableOf(getContext(), expression);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, size, size);
                        text.setSpan(new ExpressionImageSpan(drawable), matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                }
            }
        }
    }
}
