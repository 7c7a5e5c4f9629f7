package com.cyvaza.libs.im.subscribe.a;

/**
 * 预约关注订阅子详情界面
 */

public interface SubscriberDetailView {
    /**
     * 显示信息
     */
    void showMessage(String msg);

    /**
     * 用于自动化测试时记录数据
     */
    void logData();
}
