/*
 * Task payload adding title, subtitle, reward text and reward count, integer progress, a list of
 * recommended users, and a button label with its jump url to the inherited status and message.
 */
package com.cyvaza.match.NewbieTask.bean;

import java.util.List;

public class NewbieTaskData2 extends NewbieTaskData {

    /**
     * 标题内容
     */
    public String title;

    /**
     * 子标题内容
     */
    public String subtitle;

    /**
     * 领取内容
     */
    public String rewardText;

    /**
     * 领取后心的颗数
     */
    public int rewardCount;

    /**
     * 进度
     */
    public int progress;

    /**
     * 推荐对象
     */
    public List<NewbieTaskRecommend> recommends;

    /**
     * 按钮文案
     */
    public String buttonText;

    /**
     * 跳转url
     */
    public String jumpUrl;
}
