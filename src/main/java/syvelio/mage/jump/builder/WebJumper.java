package syvelio.mage.jump.builder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class WebJumper extends JumpBuilder {

    public WebJumper(String name) {
        super(name);
    }

    public static JumpBuilder url(String name) {
        return new JumpBuilder(name);
    }
}
