package com.cyvaza.libs.search.v2.bean;

/**
 * A word that the search bar rolls through.
 */
public class SearchItemBean {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
