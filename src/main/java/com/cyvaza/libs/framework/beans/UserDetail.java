/*
 * Holds one detail block of a user card in private fields, read and written through setters and
 * getters. JYFilterUserBean keeps two of these blocks, detail and rightInfo. Every field starts at
 * null or 0 until its setter is called.
 */
package com.cyvaza.libs.framework.beans;

/**
 * 作用描述：用户卡详情
 */
public class UserDetail {

    private int level; // 等级

    private String title; // 标题

    private int type;//类型

    private String content; // 内容

    private String remark; // 备注

    private String extra;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
    private int count;

    public void setCount(int count) {
        this.count = count;
    }
    private String go;

    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
    /**
     * Kept as a String here, unlike JYFUser.roomId, which is an int. Moving a value between them
     * needs Integer.parseInt or String.valueOf, and parseInt throws on a non-numeric id.
     */
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
