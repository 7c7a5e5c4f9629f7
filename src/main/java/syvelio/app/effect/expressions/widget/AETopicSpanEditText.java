package syvelio.app.effect.expressions.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import syvelio.app.effect.expressions.widget.span.HighlightSpan;

/**
 * An expression input that can hold a highlighted topic at its head: the topic is one tappable
 * unit, and a delete key at its end removes it whole.
 */
public class AETopicSpanEditText extends AEExpressionSpanEditText {

    public AETopicSpanEditText(Context context) {
        super(context);
    }

    public AETopicSpanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AETopicSpanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the span's text at the head of the text, marked by the span (replacing one already there). */
    public void insertSpan(HighlightSpan span) {
        Editable text = getEditableText();
        if (text.getSpanStart(span) >= 0) {
            span.setText(span.getText());
            return;
        }
        text.insert(0, span.getText());
        text.setSpan(span, 0, span.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.attach(text);
        setSelection(text.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getSelectionStart() == getSelectionEnd()) {
            Editable text = getEditableText();
            int cursor = getSelectionStart();
            for (HighlightSpan span : text.getSpans(0, text.length(), HighlightSpan.class)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                if (cursor > start && cursor <= end) {
                    span.setText("");
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && getLayout() != null) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable text = getEditableText();
            for (HighlightSpan span : text.getSpans(offset, offset, HighlightSpan.class)) {
                if (offset < text.getSpanEnd(span)) {
                    span.onClick(this);
                    return true;
                }
            }
        }
        return handled;
    }
}
