package com.cyvaza.match.ui.NewbieTask.bean;

/**
 * 新手任务：单图标弹窗数据（taskModel 1）
 */
public class NewbieTaskData1 extends NewbieTaskModel {

    public String icon;
    public int canClose;
    public String linkPath;
    public String subTitle;
    /**
     * 按钮动作：命令、参数与文案
     */
    public String params;
    public String actionTitle;
}
