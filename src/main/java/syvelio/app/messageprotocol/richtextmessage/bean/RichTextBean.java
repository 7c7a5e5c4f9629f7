package syvelio.app.messageprotocol.richtextmessage.bean;

/** A tapped rich-text run as a span listener receives it: its text and where a tap leads. */
public abstract class RichTextBean {

    public abstract String getText();

    /** The run's jump ("jump", else "link") as JSON text; empty when the run has none. */
    public abstract String getLinkJson();
}
