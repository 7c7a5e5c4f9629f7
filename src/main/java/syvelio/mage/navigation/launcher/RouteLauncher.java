package syvelio.mage.navigation.launcher;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class RouteLauncher extends JumpBuilder {

    public RouteLauncher(String name) {
        super(name);
    }
}
