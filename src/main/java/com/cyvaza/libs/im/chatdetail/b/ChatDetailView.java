package com.cyvaza.libs.im.chatdetail.b;

/**
 * 聊天详情（设置页）视图：展示上线提醒开关的状态
 */
public interface ChatDetailView {
    void setOnlineRemindChecked(boolean checked);
}
