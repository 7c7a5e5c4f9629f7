package com.cyvaza.lib.square.common.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问题的回复的Bean类
 */
public class AnswerBean implements Serializable {

    /**
     * Copied into each parsed reply's aid by AnswerListRequest. replies starts as an empty list
     * and is replaced only when a non-empty reviewList arrives, so it is never null after parsing.
     */
    public String aid;

    /**
     * 是否匿名
     */
    public boolean anonymous;

    /**
     * 回答的类型
     */
    public int answerType;

    /**
     * 回答的时间
     */
    public long insertTime;

    /**
     * 点赞数
     */
    public int likeCount;

    /**
     * 本人是否点过赞
     */
    public boolean isLiked;

    /**
     * 回答的用户信息
     */
    public JYFUser user;

    /**
     * 对应的语音uri
     */
    public String voiceUri;

    /**
     * 语音的长度
     */
    public int voiceLength;

    /**
     * 回复的文字
     */
    public String text;

    /**
     * 回复数量
     */
    public int reviewCount;

    /**
     * 回复列表
     */
    public ArrayList<ReplyBean> replies = new ArrayList<>();

    /** aid, under the names the detail list (qid) and the reply page (id) read */
    public String qid;
    public String id;
    /** replies (the same list), under the name the detail list removes a deleted reply from */
    public ArrayList<ReplyBean> status;
    /** anonymous, likeCount, isLiked, text, insertTime, answerType, reviewCount and voiceUri under
     * the names the reply page's header reads and writes */
    public boolean isAnonymous;
    public int praiseCount;
    public boolean isPraised;
    public String content;
    public long time;
    public int type;
    public int replyCount;
    public String voiceUrl;
    /** the like state last handed on, to tell whether the reply page has changed it since */
    private transient int handedPraiseCount;
    private transient boolean handedIsPraised;

    /** Hands the parsed values on under the second names above; the reply page calls it again
     * as it opens, so its header starts from the answer's current like state. */
    public AnswerBean handOnNames() {
        if (praiseCount != handedPraiseCount || isPraised != handedIsPraised) {
            likeCount = praiseCount;
            isLiked = isPraised;
        }
        qid = id = aid;
        status = replies;
        isAnonymous = anonymous;
        praiseCount = likeCount;
        isPraised = isLiked;
        content = text;
        time = insertTime;
        type = answerType;
        replyCount = reviewCount;
        voiceUrl = voiceUri;
        handedPraiseCount = praiseCount;
        handedIsPraised = isPraised;
        return this;
    }
}
