package syvelio.mage.jump.a;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityJump extends JumpBuilder {

    public ActivityJump(String name) {
        super(name);
    }

    public static JumpBuilder byClass(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder byId(int pageCode) {
        return new JumpBuilder(pageCode);
    }
}
