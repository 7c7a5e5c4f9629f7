package com.cyvaza.match.ui.NewbieTask.bean;

/**
 * 新手任务：弹窗接口的结果
 */
public class NewbieTaskInfo {

    /**
     * 任务类型，0 表示没有任务
     */
    public int taskModel;
    /**
     * 打开方式：1、2 立即打开，其余等待点击倒计时
     */
    public int taskModelDisplay;
    /**
     * 按 taskModel 选出的任务数据
     */
    public NewbieTaskData taskData;
    /**
     * 约会助手开关，-1 表示服务端未给出
     */
    public int isOpen;
    /** taskModel, taskModelDisplay and taskData, under the names the card page reads (the task request sets both) */
    public int type;
    public int openMode;
    public NewbieTaskData data;
}
