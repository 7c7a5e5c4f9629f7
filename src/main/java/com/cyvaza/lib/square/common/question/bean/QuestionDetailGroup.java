package com.cyvaza.lib.square.common.question.bean;

import java.io.Serializable;

/**
 * 问题详情列表中的群组元素
 */
public class QuestionDetailGroup implements Serializable {

    /**
     * 元素类型：1 回答，3 新消息提示，其余为问题头部、空回答和加载行
     */
    public int type;

    /**
     * 问题实体
     */
    public QuestionBean question;

    /**
     * 回答实体
     */
    public AnswerBean answer;

    /**
     * 未读消息数
     */
    public int count;

    /** The row's type and unread count under the names the adapter and the message row read. */
    public int viewType;

    public int unreadMsgCount;

    /** Hands type and count on to viewType and unreadMsgCount (the adapter calls it as it types a row). */
    public void handOnNames() {
        viewType = type;
        unreadMsgCount = count;
    }
}
