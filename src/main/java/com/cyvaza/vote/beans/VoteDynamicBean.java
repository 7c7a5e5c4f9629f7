package com.cyvaza.vote.beans;

import java.io.Serializable;

/**
 * 投票动态：某个用户对我发起的投票投了票
 */
public class VoteDynamicBean implements Serializable {

    public String voteId;
    public String voteContent;
    public String nickname;
    public String avatar;
}
