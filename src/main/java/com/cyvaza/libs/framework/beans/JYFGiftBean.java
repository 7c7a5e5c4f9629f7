/*
 * Holds one gift's data as strings plus two long values, and implements Serializable, so all its
 * field values can be serialized together. The first group of fields has matching getters and
 * setters. The later fields are written through setters, and two of them are read back under other
 * names: getCount returns num, and getIconUrl returns picUrl. Price, type and count are kept as
 * text, so a caller that needs a number must parse it itself.
 */
package com.cyvaza.libs.framework.beans;

import java.io.Serializable;

public class JYFGiftBean implements Serializable {

    private String giftId;      //礼物id
    private String giftName;    //礼物名称
    private String giftIcon;    //礼物图标
    private String giftUrl;     //礼物连接
    /**
     * Stored as text with no check that it is numeric; parsing a value such as "" or "free" with
     * Integer.parseInt would throw NumberFormatException.
     */
    private String giftPrice;   //礼物价格
    private String giftType;    //礼物类型
    private String giftDesc;    //礼物描述
    private String giftTag;     //礼物标签
    private String giftImage;   //礼物动态图
    private long updateTime;    //更新时间

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public String getGiftTag() {
        return giftTag;
    }

    public void setGiftTag(String giftTag) {
        this.giftTag = giftTag;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    private String charm;

    public void setCharm(String charm) {
        this.charm = charm;
    }
    private long dataFinish;

    public void setDataFinish(long dataFinish) {
        this.dataFinish = dataFinish;
    }
    private String fromId;

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }
    private String gifUrl;

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }
    private String name;

    public void setName(String name) {
        this.name = name;
    }
    private String num;

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Returns the num field, so after setNum("3") this gives "3"; it stays null until setNum is
     * called.
     */
    public String getCount() {
        return num;
    }
    private String picUrl;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns picUrl, not giftIcon: setGiftIcon("a.png") leaves this result unchanged, while
     * setPicUrl("b.png") makes it "b.png".
     */
    public String getIconUrl() {
        return picUrl;
    }
    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
    private String toId;

    public void setToId(String toId) {
        this.toId = toId;
    }
}
