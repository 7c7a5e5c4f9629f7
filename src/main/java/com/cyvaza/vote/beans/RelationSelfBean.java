package com.cyvaza.vote.beans;

import java.io.Serializable;

/**
 * 我发布的 / 我参与的投票的一行。两种行以不同的名字读同一个值，解析时每对名字在一条语句里赋值：
 * id/voteId、pubTime/publishTime、userName/nickname、anonymity/anonymous、userPhotoUrl/avatarUrl、
 * attention/followStatus。eventId 是参与记录的编号（加载更多的游标），participantCount 是数字文字。
 */
public class RelationSelfBean implements Serializable {

    public String id;
    public String voteId;
    public String eventId;
    public String title;
    public String content;
    public String pubTime;
    public String publishTime;
    public String userName;
    public String nickname;
    public String anonymity;
    public String anonymous;
    public String userPhotoUrl;
    public String avatarUrl;
    public int attention;
    public int followStatus;
    public String participantCount;
}
