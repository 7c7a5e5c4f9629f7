/*
 * Holds a room's configuration parsed from a JSON object or string, with getters and setters for
 * each value. Construction runs init, which copies only the string fields plus giveNum and
 * onceDill out of the JSON through JsonUtils. payNum, freeNum, preNum and timeout start at 0 and
 * change only through their setters. The setters for freeNum, payNum and preNum also write the new
 * count to the shared PreferenceStore, so those three counts outlive this object; every other
 * setter changes memory only.
 */
package com.cyvaza.sdk.flash.framework.bean;

import syvelio.mage.store.PreferenceStore;
import syvelio.mage.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间配置文件
 */

public class FCConfigBean {

    private String AppIdKey;
    private String preConnect;
    private String tipoff;
    private String title;
    private String text;
    private String userID;


    /**
     * 充值次数
     */
    private int payNum = 0;

    /**
     * 免费次数
     */
    private int freeNum = 0;

    private int timeout = 0;

    /**
     * 体验次数
     */
    private int giveNum = 0;

    /**
     * 预约次数
     */
    private int preNum = 0;

    /**
     * 一次扣费
     */
    private int onceDill = 0;


    public FCConfigBean(JSONObject dataObject) {
        init(dataObject);
    }

    /**
     * If the string is not valid JSON, the exception is printed and init never runs, leaving every
     * string null and every count 0.
     */
    public FCConfigBean(String JsonData) {
        try {
            init(new JSONObject(JsonData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never calls the persisting setters, so building a bean from JSON leaves the stored free, pay
     * and pre counts untouched.
     */
    private void init(JSONObject dataObject) {

        setTitle(JsonUtils.getString("title", dataObject));
        setText(JsonUtils.getString("text", dataObject));
        setAppIdKey(JsonUtils.getString("AppIdKey", dataObject));
        setUserID(JsonUtils.getString("userID", dataObject));
        setTipoff(JsonUtils.getString("tipoff", dataObject));
        setGiveNum(JsonUtils.getInt("giveNum", dataObject));
        setOnceDill(JsonUtils.getInt("onceDill", dataObject));
        setPreConnect(JsonUtils.getString("preConnect", dataObject));
    }

    public String getAppIdKey() {
        return AppIdKey;
    }

    public int getFreeNum() {
        return freeNum;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public int getOnceDill() {
        return onceDill;
    }

    public int getPayNum() {
        return payNum;
    }

    public String getPreConnect() {
        return preConnect;
    }

    public int getPreNum() {
        return preNum;
    }

    public String getText() {
        return text;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTipoff() {
        return tipoff;
    }

    public String getTitle() {
        return title;
    }

    public String getUserID() {
        return userID;
    }

    public void setAppIdKey(String appIdKey) {
        AppIdKey = appIdKey;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
        // Persists under store "flash_chat_sdk" with key "flash_free_num"; setPayNum and setPreNum
        // follow the same pattern with their own keys.
        PreferenceStore.getInstance().putInt("flash_chat_sdk", "flash_free_num", freeNum);
    }

    public void setGiveNum(int giveNum) {
        this.giveNum = giveNum;
    }

    public void setOnceDill(int onceDill) {
        this.onceDill = onceDill;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
        PreferenceStore.getInstance().putInt("flash_chat_sdk", "flash_pay_num", payNum);
    }

    public void setPreConnect(String preConnect) {
        this.preConnect = preConnect;
    }

    public void setPreNum(int preNum) {
        this.preNum = preNum;
        PreferenceStore.getInstance().putInt("flash_chat_sdk", "flash_pre_num", preNum);
    }

    public void setText(String text) {

        this.text = text;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTipoff(String tipoff) {
        this.tipoff = tipoff;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * 是否显示免费次数
     */
    public boolean showFreeNum() {

       // True only when freeNum lies in 1..giveNum: with giveNum 3, freeNum 2 gives true, while
       // freeNum 0 or 4 gives false.
       return freeNum <= giveNum && freeNum > 0;

    }
}
