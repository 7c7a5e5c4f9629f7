package syvelio.mage.jump.core;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityJumper extends JumpBuilder {

    public ActivityJumper(String name) {
        super(name);
    }

    public static JumpBuilder open(String name) {
        return new JumpBuilder(name);
    }

    public static JumpBuilder route(String name) {
        return new JumpBuilder(name);
    }
}
