package com.cyvaza.match.ui.NewbieTask.bean;

import java.util.List;

/**
 * 新手任务：推荐对象弹窗数据（taskModel 2、5、6）
 */
public class NewbieTaskData2 extends NewbieTaskData {

    public String title;
    public String desc;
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
    public int cmd;
    public String params;
    public String actionTitle;
    public String jump;
    /**
     * 推荐对象
     */
    public List<NewbieTaskRecommend> users;
}
