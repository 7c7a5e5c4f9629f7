package syvelio.mage.utils;

/**
 * Record and play lengths in seconds as "mm:ss".
 */
public class DurationFormatter {

    public static String format(int seconds) {
        return DateUtil.formatDuration(seconds);
    }
}
