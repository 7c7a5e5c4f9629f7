package syvelio.mage.intent.jump;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class PageJumper extends JumpBuilder {

    public PageJumper(String name) {
        super(name);
    }
}
