package com.cyvaza.plist.core;

import java.util.List;

/**
 * The profile dictionary ({@link com.cyvaza.plist.manager.PlistManager}) under the names the mail
 * limit page calls: a code's text (the "not written" text when unset) and a table's texts.
 */
public class PlistManager {

    private static final PlistManager INSTANCE = new PlistManager();

    public static PlistManager getInstance() {
        return INSTANCE;
    }

    public String getName(int table, String code) {
        return com.cyvaza.plist.manager.PlistManager.getInstance().getText(table, code);
    }

    public String getName(int table, int code) {
        return com.cyvaza.plist.manager.PlistManager.getInstance().getText(table, code);
    }

    public String getLocationName(int table, String code) {
        return com.cyvaza.plist.manager.PlistManager.getInstance().getLocationText(table, code);
    }

    public List<String> getItems(int table) {
        return com.cyvaza.plist.manager.PlistManager.getInstance().getList(table);
    }
}
