/*
 * Serializable data for one row of the subscription list: title, id, summary, type, image URL,
 * timestamp and a selected flag. The only logic is in applyState, which turns an integer flag into
 * that selected flag.
 */
package com.cyvaza.libs.im.subscribe.beans;

import java.io.Serializable;

/**
 * Subscriber的Cell的bean
 */

public class SubscriberCell implements Serializable {

    private String title; // 标题
    private String cellId; // cell的id
    private String summary; // 简介
    private int type; // 类型
    private String imageUrl; // 图片的URL
    private long timestamp; // 时间戳
    /**
     * Starts false and is changed either directly through setSelected or through applyState.
     */
    private boolean selected = false; // 是否被选中


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 根据标志位记录这条cell是否被选中
     *
     * @param flag 标志位，1为选中，其他为未选中
     */
    public void applyState(int flag) {
        // Only exactly 1 selects: applyState(1) sets true, while 0, 2 or -1 all set false and so
        // clear any earlier selection.
        if (flag == 1) {
            selected = true;
        } else {
            selected = false;
        }
    }
}
