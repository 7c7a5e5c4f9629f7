package syvelio.mage.text;

/**
 * The string checks of {@link syvelio.mage.utils.StringUtil2} under the name some callers use.
 */
public class StringUtils extends syvelio.mage.utils.StringUtil2 {
}
