package com.cyvaza.match.ui.NewbieTask.bean;

import java.io.Serializable;

/**
 * 新手任务：处理动作
 */
public class NewbieTaskAction implements Serializable {

    /**
     * Each instance comes from one entry of the model 3 action array.
     */
    public int cmd;
    public String params;
    public String title;
    /**
     * title and params under the names the dialog's buttons read
     */
    public String text;
    public String cmdParams;
}
