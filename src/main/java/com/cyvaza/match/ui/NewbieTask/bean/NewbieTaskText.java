/*
 * Plain holder for the four text strings of a task dialog.
 */
package com.cyvaza.match.ui.NewbieTask.bean;

/**
 * 新手任务：弹窗文案
 */
public class NewbieTaskText {

    public String title;
    public String subTitle;
    public String description;
    public String buttonText;
}
