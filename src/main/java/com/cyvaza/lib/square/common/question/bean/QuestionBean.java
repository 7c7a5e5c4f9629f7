package com.cyvaza.lib.square.common.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问题信息实体
 */
public class QuestionBean implements Serializable {

    /**
     * 问题ID
     */
    public String qid;

    /**
     * 问题类型
     */
    public int type;

    /**
     * 插入时间
     */
    public long insertTime;

    /**
     * 问题的标题
     */
    public String title;

    /**
     * 问题的内容（非标题部分）
     */
    public String content;

    /**
     * 问题的图片列表
     */
    public ArrayList<QuestionImageBean> images = new ArrayList<>();

    /**
     * 问题的浏览数量
     */
    public int viewCount;

    /**
     * 问题的点赞数量
     */
    public int likeCount;

    /**
     * 评论数量
     */
    public int reviewCount;

    /**
     * 答案数量
     */
    public int answerCount;

    /**
     * 当前账号是否点过赞
     */
    public boolean isLiked;

    /**
     * 状态
     */
    public int status;

    /**
     * 是否匿名
     */
    public boolean anonymous;

    /**
     * 是否已被删除
     */
    public boolean isDeleted;

    /**
     * 最后一次回复时间
     */
    public long lastTime;

    /**
     * 投票列表
     */
    public ArrayList<VoteBean> votes = new ArrayList<>();

    /**
     * 本人是否已投过票
     */
    public boolean isVoted;

    /**
     * 提问者
     */
    public JYFUser user = new JYFUser();

    /** qid and user (the same object), under the names the detail page's menu reads */
    public String id;
    public JYFUser author;
}
