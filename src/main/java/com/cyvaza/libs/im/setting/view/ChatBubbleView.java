/*
 * Callback contract for the bubble screen: it receives the loaded bubble list and toast messages.
 */
package com.cyvaza.libs.im.setting.view;

import com.cyvaza.libs.im.bean.ChatBubbleBean;

import java.util.List;

/**
 * 业务接口：聊天气泡设置
 */

public interface ChatBubbleView extends SettingView {

    /**
     * 展示气泡列表
     */
    void showBubbles(List<ChatBubbleBean> chatBubbleBeanList);

    void showToast(String toastMsg);

}
