package com.cyvaza.match.ui.NewbieTask.bean;

import java.util.List;

/**
 * 新手任务：推荐对象弹窗数据（taskModel 2、5、6）
 */
public class NewbieTaskData2 extends NewbieTaskModel {

    /**
     * 曝光、点击、关闭的打点事件
     */
    public String eventId;
    public String clickEventId;
    public String closeEventId;
    public int canClose;
    public String linkPath;
    /**
     * 按钮动作：命令、参数、文案与跳转
     */
    public String params;
    public String actionTitle;
    public String jump;
    /**
     * 推荐对象
     */
    public List<NewbieTaskRecommend> users;
    /**
     * The B1 dialog's names for cmd, params, users and countdownDesc
     */
    public int taskType;
    public String taskParams;
    public List<NewbieTaskRecommend> recommends;
    public String countdownSuffix;
    /** jump and eventId, under the names the B2 dialog reads */
    public String goLink;
    public String showEventId;
}
