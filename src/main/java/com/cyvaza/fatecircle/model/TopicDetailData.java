package com.cyvaza.fatecircle.model;

import org.json.JSONObject;

/**
 * A topic's detail: its title, how many took part, when it was made (ms), and its author (name,
 * authType "3" verified) with the text.
 */
public class TopicDetailData {

    public static class Topic {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class ContentInfo {
        private String text;

        public String getText() {
            return text;
        }
    }

    private String joinCount;
    private String createTime;
    private String authType;
    private String nickname;
    private final Topic topic = new Topic();
    private final ContentInfo contentInfo = new ContentInfo();

    public static TopicDetailData parse(JSONObject json) {
        TopicDetailData detail = new TopicDetailData();
        detail.joinCount = json.optString("joinCount", "0");
        detail.createTime = json.optString("createTime", "0");
        detail.authType = json.optString("authType");
        detail.nickname = json.optString("nickname");
        detail.topic.title = json.optString("title");
        detail.contentInfo.text = json.optString("content");
        return detail;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuthType() {
        return authType;
    }

    public String getNickname() {
        return nickname;
    }

    public Topic getTopic() {
        return topic;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }
}
