package syvelio.mage.jump.a;

/**
 * Opens a page by jump name, page code or page class as {@link syvelio.mage.jump.builder.JumpBuilder} does, under the name
 * some callers use.
 */
public class JumpBuilder extends syvelio.mage.jump.builder.JumpBuilder {

    public JumpBuilder(String name) {
        super(name);
    }

    public static syvelio.mage.jump.builder.JumpBuilder byName(String name) {
        return new syvelio.mage.jump.builder.JumpBuilder(name);
    }
}
