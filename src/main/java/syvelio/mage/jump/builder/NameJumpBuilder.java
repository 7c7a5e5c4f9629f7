package syvelio.mage.jump.builder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class NameJumpBuilder extends JumpBuilder {

    public NameJumpBuilder(String name) {
        super(name);
    }
}
