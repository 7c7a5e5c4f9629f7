package syvelio.mage.jump.builder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ActivityJumpBuilder extends JumpBuilder {

    public ActivityJumpBuilder(String name) {
        super(name);
    }
}
