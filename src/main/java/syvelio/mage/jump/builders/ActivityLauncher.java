package syvelio.mage.jump.builders;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityLauncher extends JumpBuilder {

    public ActivityLauncher(String name) {
        super(name);
    }

    public static JumpBuilder forClass(Class<?> target) {
        return new JumpBuilder(target);
    }
}
