package com.cyvaza.lib.square.common.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;

/**
 * 问答消息
 */
public class QuestionMsgBean implements Serializable {

    /**
     * 消息id
     */
    public String msgId;

    /**
     * 消息类型
     */
    public int msgType;

    /**
     * 用户信息
     */
    public JYFUser user;

    /**
     * 未读数量
     */
    public int count;

    /**
     * 标题
     */
    public String title;

    /**
     * 内容
     */
    public String content;

    /**
     * 问题相关信息
     */
    public QuestionMsgContentBean question;

    /**
     * 回复相关信息
     */
    public QuestionMsgContentBean reply;

    /**
     * 时间
     */
    public long time;

    /**
     * 问题的id
     */
    public String qid;

    /**
     * 是否已读
     */
    public boolean isRead;

    /**
     * 状态
     */
    public int status;

    /** reply and question (the same objects), under the names the message row reads: the left
     * side shows what was said to the user, the right side the user's own question */
    public QuestionMsgContentBean leftContent;
    public QuestionMsgContentBean rightContent;
}
