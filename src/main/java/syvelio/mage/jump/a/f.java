package syvelio.mage.jump.a;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class f extends JumpBuilder {

    public f(String name) {
        super(name);
    }

    public static JumpBuilder a(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder a(int pageCode) {
        return new JumpBuilder(pageCode);
    }
}
