package com.cyvaza.libs.im.subscribe.a;

import android.app.Activity;

/**
 * MVP模式中的view抽象层，用于订阅列表界面
 */

public interface SubscriberView {
    /**
     * 显示信息
     */
    void showMessage(String msg);

    /**
     * 获取activity实例
     */
    Activity getActivity();

    /**
     * 用于自动化测试时记录数据
     */
    void logData();
}
