/*
 * Wraps a feed ad together with an Integer position and an int counter. Instances are ordered by
 * position in ascending order, so sorting a list puts the ads in position order.
 */
package com.cyvaza.libs.framework.advert.beans;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class JYFCsjAdvert implements Comparable<JYFCsjAdvert> {
    // 广告信息
    private TTFeedAd ttFeedAd;
    // 广告位置标识:用于广告排序
    private Integer index;
    /**
     * Starts at 0; nothing in this class reads or changes it apart from the getter and setter.
     */
    private int number = 0;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    public void setTtFeedAd(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int compareTo(JYFCsjAdvert o) {
        // Subtracts the unboxed positions, so both indexes must be non-null; for example, 2
        // compared with 5 gives -3, so position 2 sorts first.
        return this.index - o.index;
    }
}
