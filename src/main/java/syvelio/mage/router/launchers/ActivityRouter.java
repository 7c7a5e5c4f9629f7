package syvelio.mage.router.launchers;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityRouter extends JumpBuilder {

    public ActivityRouter(String name) {
        super(name);
    }
}
