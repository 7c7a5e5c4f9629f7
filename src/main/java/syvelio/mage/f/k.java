package syvelio.mage.f;

import syvelio.mage.utils.StringUtil2;

/**
 * Short-named string check: a(text) is true for null and "".
 */
public class k {

    public static boolean a(String value) {
        return StringUtil2.isEmpty(value);
    }
}
