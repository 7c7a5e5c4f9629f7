package com.cyvaza.libs.im.setting.view;

/**
 * 业务接口：聊天设置界面接口继承
 */

public interface SettingView {
    /**
     * 显示Loading弹窗
     */
    void showLoading();


    /**
     * 隐藏Loading弹窗
     */
    void hideLoading();

}
