package syvelio.mage.router.core;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class Router extends JumpBuilder {

    public Router(String name) {
        super(name);
    }

    public static JumpBuilder activity(String name) {
        return new JumpBuilder(name);
    }

    public static JumpBuilder build(String name) {
        return new JumpBuilder(name);
    }
}
