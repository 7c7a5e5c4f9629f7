package com.cyvaza.match.ui.NewbieTask.bean;

import java.io.Serializable;

/**
 * 新手任务：弹窗数据
 */
public class NewbieTaskData implements Serializable {

    /**
     * This is the base for every model; model 4 fills only countdown and leaves countdownDesc
     * null.
     */
    public int countdown;
    public String countdownDesc;
    /**
     * countdownDesc under the name the dialogs read
     */
    public String countdownText;
}
