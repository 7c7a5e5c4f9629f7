package syvelio.mage.jump.activity;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityJumper2 extends JumpBuilder {

    public ActivityJumper2(String name) {
        super(name);
    }

    public static JumpBuilder forClass(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder forCode(int pageCode) {
        return new JumpBuilder(pageCode);
    }

    public static JumpBuilder of(Class<?> target) {
        return new JumpBuilder(target);
    }
}
