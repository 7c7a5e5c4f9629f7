package syvelio.mage.jump.builders;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class PageJump extends JumpBuilder {

    public PageJump(String name) {
        super(name);
    }

    public JumpBuilder putParam(String key, Object value) {
        return putObject(key, value);
    }
}
