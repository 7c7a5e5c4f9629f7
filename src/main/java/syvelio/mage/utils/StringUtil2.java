package syvelio.mage.utils;

/**
 * String checks used across the app.
 */
public class StringUtil2 {

    /** True for null and "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** True for an id that is not set (0 or less): the login checks hand it UserCache's uid. */
    public static boolean isEmpty(long value) {
        return value <= 0;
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

    /** Puts the text on the clipboard as plain text. */
    public static void copyToClipboard(android.content.Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
        }
    }
}
