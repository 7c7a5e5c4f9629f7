/*
 * Serializable holder for one purchasable product in the pay layers. LivePayLayerItemLayout shows
 * the number and unit as the price, plus the description and discount, and shows the original
 * price struck through when it is non-empty. LiveRechargeItemViewHolder shows name and price. Both
 * show the tag only when it is non-empty. The product id is what the host callback's startPay
 * receives.
 */
package com.cyvaza.live.sdk.ui.common.intercepter.bean;

import java.io.Serializable;

/**
 * 支付弹层产品类
 */
public class PayProductBean implements Serializable
{
    /**
     * 产品名
     */
    private String name;

    /**
     * 价格数字部分
     */
    private int digital;

    /**
     * 价格单位
     */
    private String unit;

    /**
     * 价格描述
     */
    private String desc;

    /**
     * 折扣
     */
    private String discount;

    /**
     * 原价
     */
    private String price;

    /**
     * 标签
     */
    private String tag;

    /**
     * 数量
     */
    private int count;

    /**
     * 商品ID
     */
    private String productId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Held as an int, so the displayed number has no fractional part; LivePayLayerItemLayout turns
     * it into text with String.valueOf.
     */
    public int getDigital() {
        return digital;
    }

    public void setDigital(int digital) {
        this.digital = digital;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The count has a setter but no getter, so no shown code reads it back.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
