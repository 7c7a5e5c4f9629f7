package com.cyvaza.lib.mine.mine.model;

/**
 * 我的状态
 */

public class MineStatusBean {
    /***
     * 状态ID
     */
    public String statusId;
    /***
     * 状态明文
     */
    public String statusName;
    /***
     * 状态图标
     */
    public String statusIcon;

    /***
     * 状态文字色彩
     */
    public String statusColor;
}
