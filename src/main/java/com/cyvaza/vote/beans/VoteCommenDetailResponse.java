package com.cyvaza.vote.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 投票详情：题目、各选项（content 为百分比，voteCount 为 1 的是自己选的）、参与人数和投票人；
 * 发起人的名字、头像（photoHidden 非 0 时模糊）、发布时间、是否已关注，hasChoice 为 1 表示自己已投。
 */
public class VoteCommenDetailResponse implements Serializable {

    public String voteId;
    public String title;
    public String content;
    public String userName;
    public String avatarUrl;
    public String pubTime;
    public int photoHidden;
    public int followed;
    public int hasChoice;
    public int joinCount;
    public List<VoteOptionsBean> options;
    public List<VoteUidBean> voters;
}
