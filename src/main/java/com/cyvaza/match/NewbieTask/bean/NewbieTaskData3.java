/*
 * Task payload with title, subtitle and progress plus a list of actions, each a NewbieTaskAction
 * with title, url and type.
 */
package com.cyvaza.match.NewbieTask.bean;

import java.util.List;

public class NewbieTaskData3 extends NewbieTaskData {

    /**
     * 标题内容
     */
    public String title;

    /**
     * 子标题内容
     */
    public String subtitle;

    /**
     * 进度
     */
    public int progress;

    /**
     * 任务操作
     */
    public List<NewbieTaskAction> actions;

}
