package com.cyvaza.lib.square.common.question.bean;

import java.io.Serializable;

/**
 * 投票实体
 */
public class VoteBean implements Serializable {

    /**
     * 单选
     */
    public static final int TYPE_SINGLE = 0;

    /**
     * 多选
     */
    public static final int TYPE_MULTI = 1;

    /**
     * 投票的选项
     */
    public String text;

    /**
     * 投票的票数
     */
    public int voteCount;

    /**
     * 投票的票数百分比
     */
    public int votePercent;

    /**
     * 百分比文本
     */
    public String votePercentStr;

    /**
     * 是否投票
     */
    public boolean isVoted;

    /**
     * 投票的顺序
     */
    public int index;

    /**
     * 选项序号
     */
    public int voteIndex;

    /**
     * 额外内容
     */
    public String extra;

}
