package syvelio.mage.utils;

/**
 * String checks used across the app.
 */
public class StringUtil2 {

    /** True for null and "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isStringEmpty(String value) {
        return isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /** True for null and text of white space only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
