package syvelio.mage.intent.starter;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityStarter extends JumpBuilder {

    public ActivityStarter(String name) {
        super(name);
    }
}
