package com.cyvaza.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料选项工具
 */
public class ProfileUtils {

    /** A distance in metres as a row shows it: "800m", "1.2km"; not a number: as given. */
    public static String format(String metres) {
        try {
            double value = Double.parseDouble(metres);
            return value < 1000 ? Math.round(value) + "m" : String.format(java.util.Locale.US, "%.1fkm", value / 1000);
        } catch (NumberFormatException | NullPointerException e) {
            return metres == null ? "" : metres;
        }
    }

    /**
     * The items a picker wheel shows: each trimmed, empty and missing ones left out.
     */
    public static String[] convertItems(String[] items) {
        List<String> result = new ArrayList<>();
        if (items != null) {
            for (String item : items) {
                if (item != null && !item.trim().isEmpty()) {
                    result.add(item.trim());
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /** Ages from the given one to 99, as texts. */
    public static String[] getAgeArray(int from) {
        return range(from, 99);
    }

    /** Heights in cm from the given one to 230, as texts. */
    public static String[] getHeightArray(int from) {
        return range(from, 230);
    }

    public static String[] toStringArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    private static String[] range(int from, int to) {
        List<String> result = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            result.add(String.valueOf(i));
        }
        return result.toArray(new String[0]);
    }
}
