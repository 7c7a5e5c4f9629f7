package syvelio.mage.jump.router;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class JumpRouter extends JumpBuilder {

    public JumpRouter(String name) {
        super(name);
    }

    public static JumpBuilder build(String name) {
        return new JumpBuilder(name);
    }
}
