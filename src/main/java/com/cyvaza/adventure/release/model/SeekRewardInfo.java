package com.cyvaza.adventure.release.model;

/**
 * A seek task's reward as the task page is told it: the amount and its unit. The task page of an
 * offer task is given none.
 */
public class SeekRewardInfo {

    private String amount;
    private String unit;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
