package com.cyvaza.adventure.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬赏求助任务详情 (one's own published offer task): the task and the responses to it, as
 * Api/Adventure/offerDetail answers it. Status -2 is cancelled.
 */
public class OfferRewardDetail {

    private String taskId;
    private String title;
    private String request;
    private String rewardType;
    private String rewardAmount;
    private String taskType;
    private String leftTime;
    private int status;
    private final List<ReleasedOfferResponseBean> responseList = new ArrayList<>();

    public static OfferRewardDetail parse(JSONObject data) {
        OfferRewardDetail detail = new OfferRewardDetail();
        detail.taskId = data.optString("taskid");
        detail.title = data.optString("title");
        detail.request = data.optString("request");
        detail.rewardType = data.optString("rewardType");
        detail.rewardAmount = data.optString("rewardAmount");
        detail.taskType = data.optString("taskType");
        detail.leftTime = data.optString("leftTime");
        detail.status = data.optInt("status");
        JSONArray rows = data.optJSONArray("responses");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            detail.responseList.add(ReleasedOfferResponseBean.parse(rows.optJSONObject(i)));
        }
        return detail;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getRequest() {
        return request;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public int getStatus() {
        return status;
    }

    public List<ReleasedOfferResponseBean> getResponseList() {
        return responseList;
    }

    /** The responses, under the name the header reads. */
    public List<ReleasedOfferResponseBean> getResponses() {
        return responseList;
    }

    /** 一条回应: who answered, what they sent, and its state (1 waiting, 2/4 rewarded, 3/9/11 refused, 6 in review). */
    public static class ReleasedOfferResponseBean {

        private String responseId;
        private String uid;
        private String nickname;
        private String avatarUrl;
        private String finishDate;
        private String status;
        private String refuseReason;
        private String duration;
        private String extra;
        private final ArrayList<String> contents = new ArrayList<>();

        static ReleasedOfferResponseBean parse(JSONObject row) {
            ReleasedOfferResponseBean bean = new ReleasedOfferResponseBean();
            bean.responseId = row.optString("responseId");
            bean.uid = row.optString("uid");
            bean.nickname = row.optString("nickname");
            bean.avatarUrl = row.optString("avatar");
            bean.finishDate = row.optString("finishDate");
            bean.status = row.optString("status");
            bean.refuseReason = row.optString("refuseReason");
            bean.duration = row.optString("duration", "0");
            bean.extra = row.optString("extra");
            JSONArray items = row.optJSONArray("contents");
            for (int i = 0; items != null && i < items.length(); i++) {
                bean.contents.add(items.optString(i));
            }
            return bean;
        }

        public String getResponseId() {
            return responseId;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public String getStatus() {
            return status;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public String getDuration() {
            return duration;
        }

        public String getExtra() {
            return extra;
        }

        public ArrayList<String> getContents() {
            return contents;
        }
    }
}
