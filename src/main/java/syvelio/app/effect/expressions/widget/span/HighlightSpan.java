package syvelio.app.effect.expressions.widget.span;

import android.text.Editable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable run of text in an edit text (e.g. the chosen topic), drawn in its color while
 * highlighted. Once inserted, {@link #setText} replaces the run in the text; empty text removes it.
 */
public class HighlightSpan extends ClickableSpan {

    public interface OnSpanClickListener {
        void onSpanClick(HighlightSpan span);
    }

    private String text = "";
    private int textColor;
    private boolean highlight;
    private OnSpanClickListener listener;
    private Editable attachedText;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        if (attachedText == null) {
            return;
        }
        int start = attachedText.getSpanStart(this);
        int end = attachedText.getSpanEnd(this);
        if (start < 0) {
            attachedText = null;
            return;
        }
        if (this.text.isEmpty()) {
            attachedText.removeSpan(this);
            attachedText.delete(start, end);
            attachedText = null;
        } else {
            attachedText.replace(start, end, this.text);
            attachedText.setSpan(this, start, start + this.text.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Marks the span as standing in the given text (done by the edit text that inserts it). */
    public void attach(Editable editable) {
        attachedText = editable;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(this);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (highlight) {
            paint.setColor(textColor);
        }
        paint.setUnderlineText(false);
    }
}
