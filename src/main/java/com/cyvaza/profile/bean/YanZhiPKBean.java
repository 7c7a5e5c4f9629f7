package com.cyvaza.profile.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * Results use RESULT_WIN = 1 and RESULT_LOSE = 2. winCount and loseCount hold the player's totals.
 */
public class YanZhiPKBean extends UserInfo{

    /**
     * 胜利结果
     */
    public static final int RESULT_WIN = 1;

    /**
     * 失败结果
     */
    public static final int RESULT_LOSE = 2;

    /**
     * 颜值战的问题
     */
    public String question;

    /**
     * 对手名字
     */
    public String opponentName;

    /**
     * 对手头像
     */
    public String opponentAvatar;

    /**
     * 玩家胜利的次数
     */
    public int winCount;

    /**
     * 玩家失败的次数
     */
    public int loseCount;

    /** The row's user name. */
    public String name;

    /** 1 the asker's own header row, 2 a ranked user's row. */
    public int itemType;

}
