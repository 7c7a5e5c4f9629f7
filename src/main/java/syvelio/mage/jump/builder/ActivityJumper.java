package syvelio.mage.jump.builder;

public class ActivityJumper {

    public static JumpBuilder of(String name) {
        return new JumpBuilder(name);
    }
}
