/*
 * Process-wide holder for the buy-and-send flow: a recipient id, a count, the gift chosen for
 * purchase, and a gift list kept in the inherited ListDataManager storage.
 * GiftPurchaser.buyAndSend reads toUid and gift from getInstance() at request time, so these must
 * be set beforehand.
 */
package com.cyvaza.lib.giftmall.layer.state;

import java.util.List;

import syvelio.mage.data.ListDataManager;

import com.cyvaza.lib.giftmall.mall.bean.GiftBean;

/**
 * 购买礼物时的状态变量
 */
public class GiftBuyState extends ListDataManager<GiftBean, GiftBuyState> {

    private static GiftBuyState instance;

    /**
     * Created on first call and then shared, so values stay until overwritten, even across
     * screens.
     */
    public static GiftBuyState getInstance() {
        if (instance == null) {
            instance = new GiftBuyState();
        }
        return instance;
    }

    private String toUid;

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private GiftBean gift;

    public GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftBean gift) {
        this.gift = gift;
    }

    public List<GiftBean> getGifts() {
        return getList();
    }

    public int getGiftCount() {
        return size();
    }

    /**
     * Replaces rather than appends: clearing dataList first means setGifts([a, b]) followed by
     * setGifts([c]) leaves just [c].
     */
    public void setGifts(List<GiftBean> gifts) {
        dataList.clear();
        addAll(gifts);
    }
}
