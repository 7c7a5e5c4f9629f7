package com.cyvaza.location;

import com.cyvaza.plist.manager.PlistManager;

/** A place's name by its region code (dictionary 100, where a user's location code "100" points). */
public class LocationUtil {

    public static String getLocationName(String code) {
        return PlistManager.getInstance().getLocationText(100, code);
    }
}
