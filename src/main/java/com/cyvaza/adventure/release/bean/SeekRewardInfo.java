package com.cyvaza.adventure.release.bean;

/**
 * What a seek task may ask (the publish page's seek form): the most one asks of each giver, as a
 * seek task and as a one-to-one task, the total shown as the input's hint, and the form's text.
 */
public class SeekRewardInfo {

    private int offerAmount;
    private int seekAmount;
    private int offerTotalAmount;
    private int seekTotalAmount;
    private String introduction;

    public int getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(int offerAmount) {
        this.offerAmount = offerAmount;
    }

    public int getSeekAmount() {
        return seekAmount;
    }

    public void setSeekAmount(int seekAmount) {
        this.seekAmount = seekAmount;
    }

    public int getOfferTotalAmount() {
        return offerTotalAmount;
    }

    public void setOfferTotalAmount(int offerTotalAmount) {
        this.offerTotalAmount = offerTotalAmount;
    }

    public int getSeekTotalAmount() {
        return seekTotalAmount;
    }

    public void setSeekTotalAmount(int seekTotalAmount) {
        this.seekTotalAmount = seekTotalAmount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
