package syvelio.mage.jump.route;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class TargetJump extends JumpBuilder {

    public TargetJump(String name) {
        super(name);
    }

    public static JumpBuilder to(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder to(int pageCode) {
        return new JumpBuilder(pageCode);
    }
}
