package com.cyvaza.truewords.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一个真心话问题和对它的回答：问题的编号、提问人（uid、昵称、头像）、内容，回答的方式（0 语音，1 文字）；
 * 列表里的一条回答（zxhId 回答的编号，回答人，文字或语音，喜欢、听过、回复的数量，回答时间），或我的一个
 * 问题（zxhId 问题的编号，title 问题，answerCount 回答数）。头像在两个名字下读。
 */
public class TrueWordsBean implements Serializable {

    private String qid;
    private String questionUid;
    private String questionNickname;
    private String questionContent;
    private String questionAvatar;
    private int answerType;

    private String zxhId;
    private String uid;
    private String nickname;
    private String avatar;
    private String title;
    private String content;
    private String voiceUrl;
    private String maybeName;
    private int answerCount;
    private int likeCount;
    private int listenedCount;
    private int commentCount;
    private int nameType;
    private boolean liked;
    private boolean anonymous;
    private boolean playing;
    private long answerTime;
    private long serverTime;

    /** A row of the true words lists, as the backend sends it; serverTime is the answer's time of sending. */
    /** The row's index in its list, the list's type (1 recommend, 2 newest, 3 anonymous) and the
     *  list that sent it: the list pages read them back from the events of the row they open. */
    public int position;
    public int listType;
    public int sourceType;

    private int adType;
    private String imageUrl;
    private String subtitle;

    public static TrueWordsBean from(JSONObject row, long serverTime) {
        TrueWordsBean bean = new TrueWordsBean();
        bean.zxhId = row.optString("zxhId");
        bean.qid = row.optString("qid");
        bean.uid = row.optString("uid");
        bean.nickname = row.optString("nickname");
        bean.avatar = row.optString("avatar");
        bean.title = row.optString("title");
        bean.content = row.optString("content");
        bean.voiceUrl = row.optString("voiceUrl");
        bean.maybeName = row.optString("maybeName");
        bean.answerType = row.optInt("type", 1);
        bean.answerCount = row.optInt("answerCount");
        bean.likeCount = row.optInt("likeCount");
        bean.listenedCount = row.optInt("listenedCount");
        bean.commentCount = row.optInt("commentCount");
        bean.nameType = row.optInt("nameType");
        bean.liked = row.optInt("liked") == 1;
        bean.anonymous = row.optInt("anonymous") == 1;
        bean.answerTime = row.optLong("answerTime");
        bean.serverTime = serverTime;
        bean.adType = row.optInt("adType");
        bean.imageUrl = row.optString("imageUrl");
        bean.subtitle = row.optString("subtitle");
        return bean;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQuestionUid() {
        return questionUid;
    }

    public void setQuestionUid(String questionUid) {
        this.questionUid = questionUid;
    }

    public String getQuestionNickname() {
        return questionNickname;
    }

    public void setQuestionNickname(String questionNickname) {
        this.questionNickname = questionNickname;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionAvatar() {
        return questionAvatar;
    }

    public void setQuestionAvatar(String questionAvatar) {
        this.questionAvatar = questionAvatar;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getZxhId() {
        return zxhId;
    }

    public void setZxhId(String zxhId) {
        this.zxhId = zxhId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getMaybeName() {
        return maybeName;
    }

    public void setMaybeName(String maybeName) {
        this.maybeName = maybeName;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getListenedCount() {
        return listenedCount;
    }

    public void setListenedCount(int listenedCount) {
        this.listenedCount = listenedCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getNameType() {
        return nameType;
    }

    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /** The lists' kind of row: 0 a text answer, 1 a voice one (answerType's 1 and 0). */
    public int getType() {
        return answerType == 0 ? 1 : 0;
    }

    /** 1 for the recommend list's advert row (a question to answer). */
    public int getAdType() {
        return adType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /** The question's id, under the name the advert row reads. */
    public String getQuestionId() {
        return qid;
    }
}
