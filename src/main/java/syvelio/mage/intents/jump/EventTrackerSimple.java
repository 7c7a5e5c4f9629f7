package syvelio.mage.intents.jump;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class EventTrackerSimple extends JumpBuilder {

    public EventTrackerSimple(String name) {
        super(name);
    }

    public static JumpBuilder forName(String name) {
        return new JumpBuilder(name);
    }
}
