package syvelio.mage.jump;

/**
 * Reads a jump's parameters as {@link syvelio.mage.jump.JumpParams} does, under the name some
 * callers use.
 */
public class IntentParams extends syvelio.mage.jump.JumpParams {

    public IntentParams() {
        super(null);
    }
}
