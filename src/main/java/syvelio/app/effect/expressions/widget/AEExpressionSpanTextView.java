package syvelio.app.effect.expressions.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.parser.ExpressionParser;
import syvelio.app.messageprotocol.richtextmessage.parser.RichTextParser;

import org.json.JSONArray;
import org.json.JSONException;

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

    /** Shows a rich-text message (colored, tappable runs, expressions as pictures). */
    public void setRichText(JSONArray richText, RichTextParser.RichTextClickListener listener) throws JSONException {
        setText(RichTextParser.parse(richText, this::toExpressionSpan, listener));
        if (!(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
