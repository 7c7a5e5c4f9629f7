package com.cyvaza.lib.square.common.question.bean;

import java.io.Serializable;

/**
 * 消息的问题实体
 */
public class QuestionMsgContentBean implements Serializable {

    /**
     * 状态
     */
    public int status;

    /**
     * 类型
     */
    public int type;

    /**
     * 标题
     */
    public String title;

    /**
     * 文本
     */
    public String text;

    /**
     * 图片
     */
    public QuestionImageBean image = new QuestionImageBean();

    /**
     * 链接
     */
    public String url;

    /** status (the voice length) and title, under the names the message row reads */
    public int voiceLength;
    public String textAlt;
}
