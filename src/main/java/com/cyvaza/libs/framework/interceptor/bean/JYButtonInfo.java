package com.cyvaza.libs.framework.interceptor.bean;

/**
 * 拦截器弹层（对话框、底部菜单、提示）中的一个按钮
 */
public class JYButtonInfo {

    // 按钮文字
    public String title;

    // 点击后的跳转
    public String jump;

    // 按钮样式
    public String style;

    // 点击后执行的命令
    public int cmd;

    // 命令参数
    public String params;

    // 按钮类型，大于 0 时高亮
    public int type;

    // the jump and the text under the names the match tab's love recommend card and the layers read
    public String link;
    public String text;

    // the jump under the name the system and 1009 layers read (the toast parser sets it)
    public String actionJson;

    // the command's parameters under the name the square layer reads (the dialog parser sets it, and type from cmd)
    public String json;
}
