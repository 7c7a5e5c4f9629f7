package syvelio.app.messageprotocol.richtextmessage.widget;

import android.view.View;

import syvelio.app.messageprotocol.richtextmessage.bean.RichTextItem;
import syvelio.app.messageprotocol.richtextmessage.builder.RichTextBuilder;
import syvelio.app.messageprotocol.richtextmessage.model.RichTextElement;

/** The rich-text message's listener names. */
public final class RichTextMessage {

    private RichTextMessage() {
    }

    /** Hears taps on a rich-text message's runs, each handed on as the run it was built from. */
    public interface OnRichTextClickListener extends RichTextBuilder.OnElementClickListener {
        void onRichTextClick(View view, RichTextItem span);

        @Override
        default void onElementClick(View view, RichTextElement element) {
            onRichTextClick(view, element);
        }
    }
}
