package syvelio.app.messageprotocol.richtextmessage.bean;

/** A tapped rich-text run under the name the chat's system messages use; its link is its jump. */
public abstract class RichTextItem extends RichTextBean {

    /** The run's jump as JSON text (see {@link #getLinkJson()}). */
    public String getLinkData() {
        return getLinkJson();
    }
}
