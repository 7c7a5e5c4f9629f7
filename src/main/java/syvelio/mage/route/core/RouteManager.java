package syvelio.mage.route.core;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class RouteManager extends JumpBuilder {

    public RouteManager(String name) {
        super(name);
    }
}
