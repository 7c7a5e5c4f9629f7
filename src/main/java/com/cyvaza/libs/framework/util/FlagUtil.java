package com.cyvaza.libs.framework.util;

/** The app's saved flags ({@link PreferenceUtil#getFlag}) under the name the recommend tab calls. */
public class FlagUtil {

    public static boolean isFlagSet(int flag) {
        return PreferenceUtil.getFlag(flag);
    }
}
