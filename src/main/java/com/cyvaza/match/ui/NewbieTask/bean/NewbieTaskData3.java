package com.cyvaza.match.ui.NewbieTask.bean;

import java.util.List;

/**
 * 新手任务：弹窗数据
 */
public class NewbieTaskData3 extends NewbieTaskData {

    /**
     * Filled only for taskModel 3; actions keeps the server order.
     */
    public String pic;
    public int canClose;
    public String linkPath;
    public List<NewbieTaskAction> actions;
    /**
     * pic and actions under the names the dialog reads
     */
    public String imageUrl;
    public List<NewbieTaskAction> buttons;
}
