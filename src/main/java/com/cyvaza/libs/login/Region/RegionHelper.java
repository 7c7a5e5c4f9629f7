package com.cyvaza.libs.login.Region;

/**
 * The pinyin of region names ({@link PinyinConverter}), under the name the charm page's region
 * list uses.
 */
public class RegionHelper extends PinyinConverter {

    private static final RegionHelper INSTANCE = new RegionHelper();

    public static RegionHelper getInstance() {
        return INSTANCE;
    }

    /** {@link #toPinyin} under the name the charm page's region list calls. */
    public String getPinyin(String word) {
        return toPinyin(word);
    }
}
