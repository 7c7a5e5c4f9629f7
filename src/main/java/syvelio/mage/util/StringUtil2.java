package syvelio.mage.util;

/**
 * The same string checks as syvelio.mage.utils.StringUtil2, under the name older callers use.
 */
public class StringUtil2 extends syvelio.mage.utils.StringUtil2 {
}
