package syvelio.mage.jump;

/**
 * Reads a jump's parameters as {@link syvelio.mage.jump.JumpParams} does, under the name some
 * callers use.
 */
public class IntentHelper extends syvelio.mage.jump.JumpParams {

    public IntentHelper() {
        super(null);
    }
}
