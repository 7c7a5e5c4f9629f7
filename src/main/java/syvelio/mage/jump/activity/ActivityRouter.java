package syvelio.mage.jump.activity;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityRouter extends JumpBuilder {

    public ActivityRouter(String name) {
        super(name);
    }

    public static JumpBuilder byName(String name) {
        return new JumpBuilder(name);
    }
}
