package syvelio.app.messageprotocol.richtextmessage.parser;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import syvelio.app.messageprotocol.richtextmessage.bean.RichTextBean;
import syvelio.app.messageprotocol.richtextmessage.builder.RichTextBuilder;
import syvelio.app.messageprotocol.richtextmessage.element.RichTextElement;

/** Turns a rich-text message (a JSON array of {@link RichTextElement}s) into styled, tappable text. */
public class RichTextParser {

    public interface RichTextClickListener {
        void onElementClick(View view, RichTextElement element);
    }

    /** Hears taps on a view's rich-text runs, each handed on as the bean it was built from. */
    public interface OnSpanClickListener extends RichTextBuilder.OnElementClickListener {
        void onSpanClick(View view, RichTextBean richTextBean);

        @Override
        default void onElementClick(View view,
                                    syvelio.app.messageprotocol.richtextmessage.model.RichTextElement element) {
            onSpanClick(view, element);
        }
    }

    /** Turns an element's text into spannable text (e.g. expression pictures); plain by default. */
    public interface TextConverter {
        CharSequence convert(String text);
    }

    public static SpannableStringBuilder parse(JSONArray richText, TextConverter converter,
                                               final RichTextClickListener listener) throws JSONException {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < richText.length(); i++) {
            RichTextElement element = RichTextElement.parse(richText.getJSONObject(i));
            builder.append(run(converter == null ? element.getText() : converter.convert(element.getText()),
                    element, listener, null));
        }
        return builder;
    }

    /**
     * One element's run: the text in the element's colour (else defaultColor, when given),
     * underlined as it says, and tappable when it has an event or a jump.
     */
    public static SpannableString run(CharSequence text, final RichTextElement element,
                                      final RichTextClickListener listener, Integer defaultColor) {
        SpannableString run = new SpannableString(text);
        Integer parsed = parseColor(element.getColor());
        final Integer color = parsed != null ? parsed : defaultColor;
        if (color != null) {
            run.setSpan(new ForegroundColorSpan(color), 0, run.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (element.isClickable()) {
            run.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onElementClick(widget, element);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    if (color != null) {
                        paint.setColor(color);
                    }
                    paint.setUnderlineText(element.isUnderline());
                }
            }, 0, run.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (element.isUnderline()) {
            run.setSpan(new android.text.style.UnderlineSpan(), 0, run.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return run;
    }

    private static Integer parseColor(String color) {
        if (color == null || color.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
