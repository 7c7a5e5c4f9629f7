package com.cyvaza.live.jyui.ranklist.model;

import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a rank list page and the cursor of its next request (the last row's id, the page and
 * the last score); the list's adapter reads the rows from it.
 */
public class RankListModel {

    private final List<RankListBean> list = new ArrayList<>();
    private String lastId = "";
    private int page = 1;
    private long lastScore;
    private String lastRoomId = "-1";
    private String lastGender = "-1";

    public List<RankListBean> getList() {
        return list;
    }

    public int getSize() {
        return list.size();
    }

    public RankListBean getItem(int position) {
        return list.get(position);
    }

    public void clear() {
        list.clear();
    }

    public void release() {
        clear();
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getLastScore() {
        return lastScore;
    }

    public void setLastScore(long lastScore) {
        this.lastScore = lastScore;
    }

    /* The interaction record lists' cursor: the last row's room id and gender. */
    public String getLastRoomId() {
        return lastRoomId;
    }

    public void setLastRoomId(String lastRoomId) {
        this.lastRoomId = lastRoomId;
    }

    public String getLastGender() {
        return lastGender;
    }

    public void setLastGender(String lastGender) {
        this.lastGender = lastGender;
    }
}
