package com.cyvaza.adventure.release.model;

/**
 * A seek task's reward as the pages are told it ({@link com.cyvaza.adventure.release.bean.SeekRewardInfo}
 * under the name the publish page and the task page use), with the amount and its unit.
 */
public class SeekRewardInfo extends com.cyvaza.adventure.release.bean.SeekRewardInfo {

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
