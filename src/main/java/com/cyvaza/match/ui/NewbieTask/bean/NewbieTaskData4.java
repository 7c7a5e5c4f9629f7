/*
 * Model-4 task data: countdown plus the action's cmd and params.
 */
package com.cyvaza.match.ui.NewbieTask.bean;

/**
 * 新手任务：弹窗数据
 */
public class NewbieTaskData4 extends NewbieTaskData {

    public int cmd;
    public String params;
}
