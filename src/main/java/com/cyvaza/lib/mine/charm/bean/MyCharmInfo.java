/*
 * Carries the current user's charm data and the optional notice's show flag, content and raw JSON.
 */
package com.cyvaza.lib.mine.charm.bean;

/**
 * 用于传递用户的魅力值信息
 *
 */
public class MyCharmInfo {
    public CharmUser user;
    // 是否显示魅力值说明
    public boolean showNotice;
    public String noticeContent;
    public String noticeJson;
}
