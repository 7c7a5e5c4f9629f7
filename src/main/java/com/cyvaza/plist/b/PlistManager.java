package com.cyvaza.plist.b;

/**
 * The profile dictionary ({@link com.cyvaza.plist.manager.PlistManager}) under the names the black
 * list rows call: a code's title (education, income) and a place's or housing's name; "" when unset.
 */
public class PlistManager {

    private static final PlistManager INSTANCE = new PlistManager();

    public static PlistManager getInstance() {
        return INSTANCE;
    }

    public String getTitle(int table, String code) {
        return com.cyvaza.plist.manager.PlistManager.getInstance().getExtraText(table, code);
    }

    public String getName(int table, String code) {
        return com.cyvaza.plist.manager.PlistManager.getInstance().getExtraText(table, code);
    }
}
