package com.cyvaza.lib.giftmall.mall.bean;

import java.io.Serializable;

/**
 * 礼物：商城列表、礼物面板和背包里的一项
 */
public class GiftBean implements Serializable {

    public String pid;          // 系统礼物ID
    public String bid;          // 背包礼物ID
    public String name;         // 礼物名称
    public String pic;          // 图标地址
    public String price;        // 礼物价格
    public String discount;     // 折扣
    public int comboNum;        // 连击数
    public int amount;          // 背包中的数量
    public String showIcon;     // 角标图片
    public String otherTypes;

    // 购买来源
    public String orderSource;
    public String purchaseSource;
    public String sourceSign;
    public String buyGiftExtend;

    // 页面标识
    public String pageId;
    public String prePageId;
    public String entPageId;

    // 统计
    public String eventId;
    public String eventType;
    public String extend;


    /** pic, amount, showIcon, comboNum and the event fields, under the names the gift rows read. */
    public String iconUrl, tagUrl, reportId, reportType, reportExtra;
    public int bagCount, comboCount;

    /** Copies the loaded values to the names the gift rows read; the rows call it when they bind. */
    public void shareFields() {
        iconUrl = pic;
        bagCount = amount;
        tagUrl = showIcon;
        comboCount = comboNum;
        reportId = eventId;
        reportType = eventType;
        reportExtra = extend;
    }
}
