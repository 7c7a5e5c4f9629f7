package syvelio.mage.jump.builder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class RouteJumper extends JumpBuilder {

    public RouteJumper(String name) {
        super(name);
    }
}
