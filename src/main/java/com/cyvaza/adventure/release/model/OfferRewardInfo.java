package com.cyvaza.adventure.release.model;

/**
 * What an offer task may ask (the publish page's offer form): the most in all and for each person,
 * as an offer and as a one-to-one task, how many people, and the form's text.
 */
public class OfferRewardInfo {

    private int amountLimit;
    private int perLimit;
    private int p2pAmountLimit;
    private int p2pPerLimit;
    private int minPeople;
    private int maxPeople;
    private String introduction;

    public int getAmountLimit() {
        return amountLimit;
    }

    public void setAmountLimit(int amountLimit) {
        this.amountLimit = amountLimit;
    }

    public int getPerLimit() {
        return perLimit;
    }

    public void setPerLimit(int perLimit) {
        this.perLimit = perLimit;
    }

    public int getP2pAmountLimit() {
        return p2pAmountLimit;
    }

    public void setP2pAmountLimit(int p2pAmountLimit) {
        this.p2pAmountLimit = p2pAmountLimit;
    }

    public int getP2pPerLimit() {
        return p2pPerLimit;
    }

    public void setP2pPerLimit(int p2pPerLimit) {
        this.p2pPerLimit = p2pPerLimit;
    }

    public int getMinPeople() {
        return minPeople;
    }

    public void setMinPeople(int minPeople) {
        this.minPeople = minPeople;
    }

    public int getMaxPeople() {
        return maxPeople;
    }

    public void setMaxPeople(int maxPeople) {
        this.maxPeople = maxPeople;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
