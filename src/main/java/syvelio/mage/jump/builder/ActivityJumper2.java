package syvelio.mage.jump.builder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityJumper2 extends JumpBuilder {

    public ActivityJumper2(String name) {
        super(name);
    }

    public static JumpBuilder forPage(int pageCode) {
        return new JumpBuilder(pageCode);
    }

    public static JumpBuilder from(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder of(Class<?> target) {
        return new JumpBuilder(target);
    }

    public static JumpBuilder page(int pageCode) {
        return new JumpBuilder(pageCode);
    }

    public static JumpBuilder target(Class<?> target) {
        return new JumpBuilder(target);
    }

    /** A page by its jump name (the reminder list's "add closer" goes to one). */
    public static JumpBuilder withTarget(String name) {
        return new JumpBuilder(name);
    }

    public static JumpBuilder to(Class<?> target) {
        return new JumpBuilder(target);
    }

    /** {@link #to}, under the name the moment video page calls. */
    public static JumpBuilder forActivity(Class<?> target) {
        return to(target);
    }
}
