package syvelio.mage.jump.core;

/**
 * Opens a page by jump name, page code or page class, giving a {@link JumpRequest}.
 */
public class ActivityJumper2 extends JumpRequest {

    public ActivityJumper2(String name) {
        super(name);
    }

    public static JumpRequest create(String name) {
        return new JumpRequest(name);
    }

    public static JumpRequest withTarget(String name) {
        return new JumpRequest(name);
    }

    public static JumpRequest forClass(Class<?> target) {
        return new JumpRequest(target);
    }

    public static JumpRequest forPage(int pageCode) {
        return new JumpRequest(pageCode);
    }
}
