package syvelio.mage.jump.jumper;

/**
 * Makes the jumper for a jump name or page code.
 */
public class JumperFactory {

    public static ActivityJumper2 create(String go) {
        return ActivityJumper2.from(go);
    }
}
