/*
 * Callback contract for bubble details: it receives a detail JSON object and error toast text.
 */
package com.cyvaza.libs.im.setting.view;

import org.json.JSONObject;

/**
 * 业务接口：聊天气泡详情
 */

public interface ChatBubbleDetailView extends SettingView {

    /**
     * 展示气泡详情
     */
    void showBubbleDetail(JSONObject jsonObject);


    void showErrorToast(String toastMsg);

}
