package syvelio.mage.jump.builder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityJumper extends JumpBuilder {

    public ActivityJumper(String name) {
        super(name);
    }

    public static ActivityJumper create(String name) {
        return new ActivityJumper(name);
    }

    public static JumpBuilder of(String name) {
        return new JumpBuilder(name);
    }

    public static JumpBuilder of(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder target(String name) {
        return to(name);
    }

    public static JumpBuilder to(String name) {
        return new JumpBuilder(name);
    }
}
