/*
 * Pairs an ad SDK slot configuration with an Integer position, holding both as plain get/set state
 * with no logic or validation.
 */
package com.cyvaza.libs.framework.advert.beans;

import com.bytedance.sdk.openadsdk.AdSlot;

public class JYFCsjAdSlot {
    // 广告配置信息
    private AdSlot adSlot;
    // 广告位置标识
    private Integer index;

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
