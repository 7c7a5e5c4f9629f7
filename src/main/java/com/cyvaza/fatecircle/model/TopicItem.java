package com.cyvaza.fatecircle.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the topic list: the topic's id, type ("3" official), its tag (the title), an optional
 * custom label, how many took part, and its latest comments (members).
 */
public class TopicItem {

    /** The topic's tag: its title as the row shows it, "#name#". */
    public static class Tag {
        private String name;

        public String getName() {
            return name;
        }
    }

    /** A comment shown under the row: its text and its praise and step counts. */
    public static class Member {
        private String content;
        private String praiseCount;
        private String stepCount;

        public String getContent() {
            return content;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getStepCount() {
            return stepCount;
        }
    }

    private String topicId;
    private String type;
    private String customTitle;
    private int joinCount;
    private final Tag tag = new Tag();
    private final List<Member> members = new ArrayList<>();

    public static TopicItem parse(JSONObject json) {
        TopicItem item = new TopicItem();
        item.topicId = json.optString("topicId");
        item.type = json.optString("type");
        item.customTitle = json.optString("customTitle");
        item.joinCount = json.optInt("joinCount");
        item.tag.name = json.optString("title");
        JSONArray comments = json.optJSONArray("members");
        for (int i = 0; comments != null && i < comments.length(); i++) {
            JSONObject comment = comments.optJSONObject(i);
            Member member = new Member();
            member.content = comment.optString("content");
            member.praiseCount = comment.optString("praiseCount", "0");
            member.stepCount = comment.optString("stepCount", "0");
            item.members.add(member);
        }
        return item;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getType() {
        return type;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public Tag getTag() {
        return tag;
    }

    public List<Member> getMembers() {
        return members;
    }
}
