package syvelio.mage.jump.launchers;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityJumper3 extends JumpBuilder {

    public ActivityJumper3(String name) {
        super(name);
    }

    public static JumpBuilder forName(String name) {
        return new JumpBuilder(name);
    }
}
