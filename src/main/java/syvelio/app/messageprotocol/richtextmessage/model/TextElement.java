package syvelio.app.messageprotocol.richtextmessage.model;

/** A text run of a rich-text message. */
public class TextElement extends RichTextElement {
}
