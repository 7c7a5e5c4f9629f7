package syvelio.mage.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times: formatting of millisecond times, day comparisons and countdown digits.
 */
public class DateUtil {

    private static final long HOUR = 60 * 60 * 1000L;

    /** The time (ms since the epoch) in the given pattern. */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long timeMillis, String pattern) {
        return format(timeMillis, pattern);
    }

    /** The time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long timeMillis) {
        return format(timeMillis, "yyyy-MM-dd HH:mm");
    }

    /** A countdown of seconds as "HH:mm:ss" (the layers' countdowns; a long is a moment in ms). */
    public static String formatTime(int seconds) {
        return formatCountdown(seconds);
    }

    public static String formatTime(long timeMillis, String pattern) {
        return format(timeMillis, pattern);
    }

    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatCurrentTime(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /** True when both times fall on the same calendar day. */
    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** True when more than hours have passed from since to now. */
    public static boolean isOverHours(long now, long since, int hours) {
        return now - since > hours * HOUR;
    }

    public static boolean isExpired(long since, int hours) {
        return isOverHours(System.currentTimeMillis(), since, hours);
    }

    /**
     * True once the period of hours from the time is over (the meet home shows its users then, its
     * countdown before).
     */
    public static boolean isInPeriod(long since, int hours) {
        return isExpired(since, hours);
    }

    /** Seconds as {hours, minutes, seconds}. */
    public static int[] toHourMinuteSecond(long seconds) {
        long s = Math.max(0, seconds);
        return new int[]{(int) (s / 3600), (int) (s % 3600 / 60), (int) (s % 60)};
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatCountdown(long seconds) {
        int[] t = toHourMinuteSecond(seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", t[0], t[1], t[2]);
    }

    /** Seconds as "mm:ss". */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * The time left from now to end (ms) as the two digits of hours, minutes and seconds, or null
     * once end has passed.
     */
    public static long[][] getCountdownDigits(long end, long now) {
        long left = (end - now) / 1000;
        if (left < 0) return null;
        int[] t = toHourMinuteSecond(left);
        long[][] digits = new long[3][2];
        for (int i = 0; i < 3; i++) {
            int value = Math.min(t[i], 99);
            digits[i][0] = value / 10;
            digits[i][1] = value % 10;
        }
        return digits;
    }

    public static long[][] getRemainingDigits(long end, long now) {
        return getCountdownDigits(end, now);
    }

    /**
     * Age from the birth year and "MM-dd" birthday: one less before the birthday this year;
     * defaultAge when the year is unknown.
     */
    public static int calculateAge(int birthYear, String birthday, int defaultAge) {
        if (birthYear <= 0) return defaultAge;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthYear;
        if (birthday != null && birthday.matches("\\d{1,2}-\\d{1,2}")) {
            String[] parts = birthday.split("-");
            int month = Integer.parseInt(parts[0]);
            int day = Integer.parseInt(parts[1]);
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) age--;
        }
        return age;
    }

    public static int getAge(int birthYear, String birthday, int defaultAge) {
        return calculateAge(birthYear, birthday, defaultAge);
    }
}
