package com.cyvaza.match.ui.NewbieTask.bean;

/**
 * 新手任务：弹窗按钮与文案，单图弹框按这些名字读取（taskModel 1、2、5、6 的数据都是它）
 */
public class NewbieTaskModel extends NewbieTaskData {

    public String iconUrl;
    public String title;
    public String subtitle;
    public String desc;
    public String buttonText;
    public int cmd;
    public String cmdParams;
}
