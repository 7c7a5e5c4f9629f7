package syvelio.app.messageprotocol.richtextmessage.bean;

import syvelio.app.messageprotocol.richtextmessage.model.RichTextElement;

/**
 * A tapped run of a rich text message, as the chat's system rows read it: its link is the run's
 * link JSON.
 */
public class RichTextItem {

    private final RichTextElement element;

    public RichTextItem(RichTextElement element) {
        this.element = element;
    }

    public String getLinkData() {
        return element.getLinkJson();
    }
}
