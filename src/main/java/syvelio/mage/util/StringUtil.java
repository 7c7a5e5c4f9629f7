package syvelio.mage.util;

/**
 * The string checks of {@link syvelio.mage.utils.StringUtil2} under the name some callers use.
 */
public class StringUtil extends syvelio.mage.utils.StringUtil2 {
}
