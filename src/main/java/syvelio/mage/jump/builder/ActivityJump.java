package syvelio.mage.jump.builder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityJump extends JumpBuilder {

    public ActivityJump(String name) {
        super(name);
    }

    public static JumpBuilder forClass(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder forPage(int pageCode) {
        return new JumpBuilder(pageCode);
    }

    public static JumpBuilder create(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder to(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder to(String name) {
        return new JumpBuilder(name);
    }
}
