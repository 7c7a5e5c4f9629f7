/*
 * Shared string and int constants for the search screens: SPM ids, key names, and short numeric
 * codes that SearchSpmUtils matches and writes.
 */
package com.cyvaza.libs.search.v2.utils;

/**
 * 常量类
 */
public class SearchConstants {
    public static final String SPM_PRODUCT_1701_A01 = "product_1701_a01";
    public static final String SPM_PRODUCT_1701_A02 = "product_1701_a02";
    public static final String SPM_EMPTY = "";
    public static final String SPM_PRODUCT_1701_A04 = "product_1701_a04";
    public static final String SPM_PRODUCT_1001_A05 = "product_1001_a05";
    public static final String SPM_PRODUCT_1001_A06 = "product_1001_a06";
    public static final String SPM_TAG_SEARCH = "tag_Search";
    /**
     * Plain key names as strings, for code outside this class.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_SHOW_BACK = "showBack";
    public static final String KEY_TAG_ID = "tagId";
    public static final String KEY_TAG_NAME = "tagName";
    public static final String KEY_CONDITION = "condition";
    public static final String KEY_KEYS = "keys";
    public static final String KEY_SEARCH_TYPE = "searchType";
    public static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_UID = "uid";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_BRAND_ID = "brandId";
    /**
     * SearchSpmUtils.putSearchParams reads pageType as one of VALUE_0, VALUE_1, VALUE_2, VALUE_4
     * or VALUE_5. It writes VALUE_4 to VALUE_6 as search_page values.
     */
    public static final String VALUE_0 = "0";
    public static final String VALUE_1 = "1";
    public static final String VALUE_2 = "2";
    public static final String VALUE_3 = "3";
    public static final String VALUE_4 = "4";
    public static final String VALUE_5 = "5";
    public static final String VALUE_6 = "6";
    /**
     * These hold the same strings as VALUE_0 to VALUE_3. A Java switch rejects duplicate case
     * labels, so they cannot sit next to those constants in one switch.
     */
    public static final String VALUE_0_ALT = "0";
    public static final String VALUE_1_ALT = "1";
    public static final String VALUE_2_ALT = "2";
    public static final String VALUE_3_ALT = "3";
    /**
     * Plain ints, unlike the string codes above.
     */
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;
    public static final int MODE_FOURTH = 3;
}
