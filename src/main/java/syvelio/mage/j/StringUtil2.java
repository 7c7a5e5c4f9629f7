package syvelio.mage.j;

/**
 * The string checks of {@link syvelio.mage.utils.StringUtil2} under the name some callers use.
 */
public class StringUtil2 extends syvelio.mage.utils.StringUtil2 {
}
