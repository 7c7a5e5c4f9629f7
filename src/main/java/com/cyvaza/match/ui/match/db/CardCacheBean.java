package com.cyvaza.match.ui.match.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored match card: the card's raw JSON, kept per user ID and per login (session key).
 */
@DatabaseTable(tableName = "cardCache")
public class CardCacheBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String userID;
    @DatabaseField
    private String loginID;
    @DatabaseField
    private String cardJson;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getCardJson() {
        return cardJson;
    }

    public void setCardJson(String cardJson) {
        this.cardJson = cardJson;
    }
}
