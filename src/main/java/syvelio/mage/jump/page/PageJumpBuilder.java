package syvelio.mage.jump.page;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class PageJumpBuilder extends JumpBuilder {

    public PageJumpBuilder(String name) {
        super(name);
    }
}
