/*
 * Mutable key/value pair; MatchCard keeps a list of these as its tags. Both fields start null.
 */
package com.cyvaza.match.ui.match.model;

/**
 * 描述：匹配 tag 实体类
 */

public class MatchTag {

    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
