package com.cyvaza.lib.square.common.question.bean;

import java.io.Serializable;

/**
 * 回复列表中的群组元素
 */
public class ReplyListGroup implements Serializable {

    /**
     * 元素类型：1 回复，其余为回答头部和沙发行
     */
    public int type;

    /**
     * 回答实体：the answer the page replies to, under the name the page's presenter writes
     * (the header row reads the same object as answer)
     */
    public AnswerBean question;

    /**
     * 回答实体（头部元素）
     */
    public AnswerBean answer;

    /**
     * 回复实体
     */
    public ReplyBean reply;

    /** The row's type under the name the adapter reads ({@link #handOnNames}). */
    public int viewType;

    public void handOnNames() {
        viewType = type;
    }
}
