package syvelio.mage.d.a;

import syvelio.mage.jump.builder.JumpBuilder;

/** Opens a page by its class as {@link JumpBuilder} does, under the short name some callers use. */
public class f_2 {

    public static JumpBuilder a(Class<?> target) {
        return new JumpBuilder(target);
    }
}
