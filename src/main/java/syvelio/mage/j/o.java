package syvelio.mage.j;

import syvelio.mage.utils.StringUtil2;

/**
 * Short-named string check: a(text) is true for null and "".
 */
public class o {

    public static boolean a(String value) {
        return StringUtil2.isEmpty(value);
    }
}
