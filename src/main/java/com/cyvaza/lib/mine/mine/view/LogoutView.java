package com.cyvaza.lib.mine.mine.view;

import com.cyvaza.libs.framework.listener2.LoadingListener;

/**
 * 用户注销相关View接口
 */

public interface LogoutView extends LoadingListener {

    /***
     * 注销成功
     */
    void onLogoutSuccess();
}
