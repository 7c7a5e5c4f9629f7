package syvelio.mage.utils;

/**
 * String checks used across the app.
 */
public class StringUtil2 {

    /** True for null and "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
