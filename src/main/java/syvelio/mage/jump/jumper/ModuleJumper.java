package syvelio.mage.jump.jumper;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class ModuleJumper extends JumpBuilder {

    public ModuleJumper(String name) {
        super(name);
    }

    public static JumpBuilder toModule(String name) {
        return new JumpBuilder(name);
    }
}
