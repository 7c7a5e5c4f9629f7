package syvelio.mage.jump.builder;

public class JumpRouter {

    public static JumpBuilder page(String name) {
        return new JumpBuilder(name);
    }
}
