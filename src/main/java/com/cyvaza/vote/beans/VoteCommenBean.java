package com.cyvaza.vote.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一条投票（首页、热门、个人页的列表行）。首页和热门的行以不同的名字读同一个值，
 * 解析时每一对名字在一条语句里赋同一个值：voteId/id、publishTime/pubTime、nickname/userName、
 * anonymous/anonymity（"1" 匿名）、avatarUrl/userPhotoUrl、followStatus/attention（1 已关注）、
 * voteStatus/voted（1 已投）。options 的 voteCount 为 1 的是自己选的一项，content 是百分比文字。
 */
public class VoteCommenBean implements Serializable {

    public String voteId;
    public String id;
    public String uid;
    public String title;
    public String content;
    public String publishTime;
    public String pubTime;
    public String nickname;
    public String userName;
    public String anonymous;
    public String anonymity;
    public String avatarUrl;
    public String userPhotoUrl;
    public int followStatus;
    public int attention;
    public int voteStatus;
    public int voted;
    public int participantCount;
    public List<VoteOptionsBean> options;
}
