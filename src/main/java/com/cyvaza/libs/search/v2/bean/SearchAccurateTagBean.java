package com.cyvaza.libs.search.v2.bean;

import java.util.ArrayList;

/**
 * A group of the keyword association's words; its type picks the row (0 city, 1 hot tag,
 * 2 profile, else user).
 */
public class SearchAccurateTagBean {

    private ArrayList<AccurateTagBean> tagList = new ArrayList<>();
    private boolean selected;
    private int type;

    public ArrayList<AccurateTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<AccurateTagBean> tagList) {
        this.tagList = tagList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
