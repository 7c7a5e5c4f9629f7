package syvelio.mage.jump.builder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ModuleJumper extends JumpBuilder {

    public ModuleJumper(String name) {
        super(name);
    }

    public static JumpBuilder open(String name) {
        return new JumpBuilder(name);
    }
}
