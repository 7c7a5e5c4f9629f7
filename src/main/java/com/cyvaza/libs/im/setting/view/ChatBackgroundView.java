/*
 * Callback contract for the background screen: it receives the loaded background list and toast
 * messages.
 */
package com.cyvaza.libs.im.setting.view;

import com.cyvaza.libs.im.setting.bean.ChatBackgroundBean;

import java.util.List;

/**
 * 业务接口：聊天设置背景
 */

public interface ChatBackgroundView extends SettingView {

    /**
     * 展示背景列表
     */
    void showBackgrounds(List<ChatBackgroundBean> chatBackgroundList);

    void showToast(String toastMsg);

}
