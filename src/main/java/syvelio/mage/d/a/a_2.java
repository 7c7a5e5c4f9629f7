package syvelio.mage.d.a;

import syvelio.mage.jump.builder.JumpBuilder;

/** Opens a page by its jump name as {@link JumpBuilder} does, under the short name some callers use. */
public class a_2 {

    public static JumpBuilder a(String name) {
        return new JumpBuilder(name);
    }
}
