/*
 * Serializable record of one reply: author, with stored nickname and avatar, plus anonymity,
 * ownership, like state, floor and status. Its review details start as an empty record, not null.
 */
package com.cyvaza.lib.square.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;

public class ReplyBean implements Serializable {
    public JYFUser user;
    public boolean isAnonymous;
    public boolean isLiked;
    public long createTime;
    public String content;
    public int status;
    public int floor;
    public int likeCount;
    public String id;
    public String nickname;
    public String avatar;
    public boolean isMine;
    public ReplyReviewInfoBean reviewInfo = new ReplyReviewInfoBean();
}
