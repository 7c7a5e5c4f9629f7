/*
 * Holds one region's display name, dialing code, pinyin and capital initial. Natural ordering
 * compares pinyin strings, so pinyin must be set on both beans before sorting.
 */
package com.cyvaza.libs.login.Region;

import java.io.Serializable;

/**
 * 地域 Bean
 *
 */
public class RegionBean implements Serializable,Comparable {

    public String name;
    public String pinyin;
    public String letter;
    public String code;

    @Override
    public int compareTo(Object another) {
        return compareByPinyin((RegionBean) another);
    }

    public int compareByPinyin(RegionBean another) {
        return pinyin.compareTo(another.pinyin);
    }


}
