package syvelio.mage.n;

import syvelio.mage.utils.StringUtil2;

/**
 * Short-named string check: b(text) is true for null and "".
 */
public class p {

    public static boolean b(String value) {
        return StringUtil2.isEmpty(value);
    }
}
