package syvelio.app.messageprotocol.richtextmessage.widget;

import android.view.View;

import syvelio.app.messageprotocol.richtextmessage.bean.RichTextElement;
import syvelio.app.messageprotocol.richtextmessage.builder.RichTextBuilder;

/**
 * The rich-text tap listener under the name the search result page hands it: a run's tap
 * ({@link RichTextBuilder.OnElementClickListener}) reaches onRichTextClick.
 */
public final class RichTextHelper {

    private RichTextHelper() {
    }

    public interface OnRichTextClickListener extends RichTextBuilder.OnElementClickListener {

        void onRichTextClick(View view, RichTextElement element);

        @Override
        default void onElementClick(View view, syvelio.app.messageprotocol.richtextmessage.model.RichTextElement element) {
            onRichTextClick(view, element);
        }
    }
}
