package syvelio.app.messageprotocol.richtextmessage.bean;

/**
 * A tapped rich-text run under the name the search result page's listener receives it (the
 * parsed runs, {@link syvelio.app.messageprotocol.richtextmessage.model.RichTextElement}, are ones).
 */
public abstract class RichTextElement extends RichTextBean {
}
