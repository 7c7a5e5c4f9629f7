package com.cyvaza.lib.square.common.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;

/**
 * 回答的回复实体Bean
 */
public class ReplyBean implements Serializable {

    /**
     * 回复id
     */
    public String rid;

    /**
     * 回复的答案id
     */
    public String aid;

    /**
     * 是否匿名
     */
    public boolean anonymous;

    /**
     * 回复时间
     */
    public long insertTime;

    /**
     * 点赞数
     */
    public int likeCount;

    /**
     * 回复内容
     */
    public String text;

    /**
     * 当前用户是否点过赞
     */
    public boolean isLiked;

    /**
     * 用户信息
     */
    public JYFUser user;

    /**
     * 回复条数
     */
    public int count;

    /**
     * 被回复的信息
     */
    public String replyTo;

    /**
     * 是否已删除
     */
    public boolean isDeleted;

    /**
     * Starts as a non-null empty instance, so readers can dereference it without a null check.
     * That holds only until a parser assigns null to it.
     */
    public ReplyReviewInfoBean reviewInfo = new ReplyReviewInfoBean();

    /**
     * 状态
     */
    public int status;

    /** rid, under the names the reply page (replyId) and the detail list (fid) read */
    public String replyId;
    public String fid;

    /** reviewInfo (the same object), under the name the reply rows read */
    public ReplyReviewInfoBean target = reviewInfo;
}
