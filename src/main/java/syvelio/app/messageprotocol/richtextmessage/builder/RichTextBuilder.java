package syvelio.app.messageprotocol.richtextmessage.builder;

import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.List;

import syvelio.app.messageprotocol.richtextmessage.model.RichTextElement;
import syvelio.app.messageprotocol.richtextmessage.parser.RichTextParser;

/** Joins a message's runs into one text: each run coloured, underlined and tappable as it says. */
public class RichTextBuilder {

    public interface OnElementClickListener {
        void onElementClick(View view, RichTextElement element);
    }

    private final SpannableStringBuilder content = new SpannableStringBuilder();

    /** Runs without a colour of their own take defaultColor. */
    public static RichTextBuilder build(List<? extends RichTextElement> elements, final OnElementClickListener listener,
                                        int defaultColor) {
        RichTextBuilder builder = new RichTextBuilder();
        for (final RichTextElement element : elements) {
            builder.content.append(RichTextParser.run(element.getSpannableText(), element.getData(),
                    new RichTextParser.RichTextClickListener() {
                        @Override
                        public void onElementClick(View view, syvelio.app.messageprotocol.richtextmessage.element.RichTextElement data) {
                            if (listener != null) {
                                listener.onElementClick(view, element);
                            }
                        }
                    }, defaultColor));
        }
        return builder;
    }

    public SpannableStringBuilder getContent() {
        return content;
    }
}
