package com.cyvaza.adventure.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 求打赏任务详情 (one's published seek-reward task), as Api/Adventure/seekDetail answers it: the
 * content (type 1 photos, 2 video, 3 voice), what it received and from whom, the time left.
 * Status "2" is ended; state -1 expired, -2 withdrawn; refresh state "1" while it may be extended.
 */
public class SeekRewardDetail {

    private String title;
    private int receivedTotal;
    private String leftTime;
    private String status;
    private int stateCode;
    private String refreshState;
    private String contentType;
    private String duration;
    private String cover;
    private final ArrayList<String> contents = new ArrayList<>();
    private final List<DonorBean> donorList = new ArrayList<>();

    public static SeekRewardDetail parse(JSONObject data) {
        SeekRewardDetail detail = new SeekRewardDetail();
        detail.title = data.optString("title");
        detail.receivedTotal = data.optInt("receivedTotal");
        detail.leftTime = data.optString("leftTime");
        detail.status = data.optString("status");
        detail.stateCode = data.optInt("stateCode");
        detail.refreshState = data.optString("refreshState");
        detail.contentType = data.optString("contentType");
        detail.duration = data.optString("duration", "0");
        detail.cover = data.optString("cover");
        JSONArray items = data.optJSONArray("contents");
        for (int i = 0; items != null && i < items.length(); i++) {
            detail.contents.add(items.optString(i));
        }
        JSONArray donors = data.optJSONArray("donors");
        for (int i = 0; donors != null && i < donors.length(); i++) {
            JSONObject row = donors.optJSONObject(i);
            DonorBean donor = new DonorBean();
            donor.uid = row.optString("uid");
            donor.nickname = row.optString("nickname");
            donor.avatarUrl = row.optString("avatar");
            donor.money = row.optString("money");
            detail.donorList.add(donor);
        }
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public int getReceivedTotal() {
        return receivedTotal;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getStatus() {
        return status;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getRefreshState() {
        return refreshState;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDuration() {
        return duration;
    }

    public String getCover() {
        return cover;
    }

    public ArrayList<String> getContents() {
        return contents;
    }

    public List<DonorBean> getDonorList() {
        return donorList;
    }

    /** 打赏者: who gave, and how many diamonds. */
    public static class DonorBean {

        private String uid;
        private String nickname;
        private String avatarUrl;
        private String money;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getMoney() {
            return money;
        }
    }
}
