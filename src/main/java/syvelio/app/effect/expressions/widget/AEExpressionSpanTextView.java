package syvelio.app.effect.expressions.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.parser.ExpressionParser;

/**
 * A text view that shows the expression texts in its text as their pictures, sized
 * {@link #setSpanSizeDP} (by default a little larger than the text).
 */
public class AEExpressionSpanTextView extends AppCompatTextView {

    private int spanSizeDP = 0;

    public AEExpressionSpanTextView(Context context) {
        super(context);
    }

    public AEExpressionSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AEExpressionSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpanSizeDP(int spanSizeDP) {
        this.spanSizeDP = spanSizeDP;
    }

    public int getSpanSizeDP() {
        if (spanSizeDP > 0) {
            return spanSizeDP;
        }
        return Math.round(getTextSize() * 1.2f / getResources().getDisplayMetrics().density);
    }

    public SpannableString toExpressionSpan(CharSequence text) {
        return ExpressionParser.parse(getContext(), text, ExpressionManager.getInstance().getExpressions(), getSpanSizeDP());
    }

    public void setExpressionText(CharSequence text) {
        setText(toExpressionSpan(text));
    }
}
