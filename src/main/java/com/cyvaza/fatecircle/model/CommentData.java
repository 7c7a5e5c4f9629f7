package com.cyvaza.fatecircle.model;

import org.json.JSONObject;

/**
 * A comment on a topic: its author (avatar, nickname, age, height), the phone it was sent from,
 * the text, its praise and step counts and whether the asker praised or stepped on it.
 */
public class CommentData {

    public static class User {
        private String avatar;
        private String nickname;
        private String age;
        private String height;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }
    }

    private String id;
    private String uid;
    private String phoneModel;
    private String content;
    private String praiseCount;
    private String stepCount;
    private boolean liked;
    private boolean disliked;
    private final User user = new User();

    public static CommentData parse(JSONObject json) {
        CommentData comment = new CommentData();
        comment.id = json.optString("id");
        comment.uid = json.optString("uid");
        comment.phoneModel = json.optString("phoneModel");
        comment.content = json.optString("content");
        comment.praiseCount = json.optString("praiseCount", "0");
        comment.stepCount = json.optString("stepCount", "0");
        comment.liked = json.optInt("liked") == 1;
        comment.disliked = json.optInt("disliked") == 1;
        comment.user.avatar = json.optString("avatar");
        comment.user.nickname = json.optString("nickname");
        comment.user.age = json.optString("age");
        comment.user.height = json.optString("height");
        return comment;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getContent() {
        return content;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getStepCount() {
        return stepCount;
    }

    public void setStepCount(String stepCount) {
        this.stepCount = stepCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public User getUser() {
        return user;
    }
}
