package com.cyvaza.util;

import com.cyvaza.utils.ProfileUtils;

import java.util.List;

/** The picker wheels' items under the names the search condition page calls. */
public final class PickerDataUtil {

    private PickerDataUtil() {
    }

    /** Ages from the given one on. */
    public static String[] createAgeItems(int from) {
        return ProfileUtils.getAgeArray(from);
    }

    /** Heights in cm from the given one on. */
    public static String[] createHeightItems(int from) {
        return ProfileUtils.getHeightArray(from);
    }

    /** A dictionary table's names as a wheel's items. */
    public static String[] toItems(List<String> names) {
        return ProfileUtils.toNameArray(names);
    }
}
