package syvelio.app.messageprotocol.richtextmessage.model;

import org.json.JSONObject;

import syvelio.app.messageprotocol.richtextmessage.bean.RichTextBean;

/**
 * A rich-text run as a view builds it: the parsed element (text, colour, underline, event, jump)
 * and the text to show for it, such as the text with its expressions drawn as pictures.
 */
public class RichTextElement extends syvelio.app.messageprotocol.richtextmessage.bean.RichTextElement {

    private syvelio.app.messageprotocol.richtextmessage.element.RichTextElement data =
            syvelio.app.messageprotocol.richtextmessage.element.RichTextElement.parse(new JSONObject());
    private CharSequence spannableText;

    public void parse(JSONObject json) {
        data = syvelio.app.messageprotocol.richtextmessage.element.RichTextElement.parse(json);
    }

    public syvelio.app.messageprotocol.richtextmessage.element.RichTextElement getData() {
        return data;
    }

    @Override
    public String getText() {
        return data.getText();
    }

    @Override
    public String getLinkJson() {
        return data.getJumpJson();
    }

    /** The text to show; the plain text until one is set. */
    public CharSequence getSpannableText() {
        return spannableText == null ? getText() : spannableText;
    }

    public void setSpannableText(CharSequence spannableText) {
        this.spannableText = spannableText;
    }
}
