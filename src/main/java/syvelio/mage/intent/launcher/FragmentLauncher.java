package syvelio.mage.intent.launcher;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * Opens a page by jump name, page code or page class as {@link JumpBuilder} does, under the name
 * some callers use.
 */
public class FragmentLauncher extends JumpBuilder {

    public FragmentLauncher(String name) {
        super(name);
    }
}
