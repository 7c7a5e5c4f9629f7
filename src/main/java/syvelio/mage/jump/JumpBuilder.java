package syvelio.mage.jump;

/**
 * Reads a jump's parameters as {@link JumpParams} does, under the name some callers use.
 */
public class JumpBuilder extends JumpParams {

    public JumpBuilder() {
        super(null);
    }
}
