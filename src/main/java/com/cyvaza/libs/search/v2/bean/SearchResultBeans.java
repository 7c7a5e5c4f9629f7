package com.cyvaza.libs.search.v2.bean;

/**
 * SearchResultBean's distance text, which Kotlin reads only through this (the field is hidden from
 * Kotlin, where distance means a list position in the search list).
 */
public final class SearchResultBeans {

    private SearchResultBeans() {
    }

    public static String distanceText(SearchResultBean bean) {
        return bean.distance;
    }
}
