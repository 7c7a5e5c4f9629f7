package com.cyvaza.lib.mine.mine.view;

import com.cyvaza.libs.framework.listener2.LoadingListener;

/**
 * 更改状态相关接口
 */

public interface StatusView extends LoadingListener{

    /***
     * 显示用户注销弹窗
     * @param logoutTips 提示文字
     */
    void showLogoutConfirm(String logoutTips);

}
