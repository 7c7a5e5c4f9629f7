package com.cyvaza.youplus.model;

/**
 * A message about one of the user's moments: who (uid, nickname, avatar, level), a comment (type 1,
 * its text) or a like (type 2), when, and the moment (its id and video cover).
 */
public class MomentMsgBean {

    public String msgId;
    public long uid;
    public String nickname;
    public String avatarUrl;
    public int grade;
    public int msgType;
    public String content;
    public String dateTime;
    public String momentId;
    public String coverUrl;
}
