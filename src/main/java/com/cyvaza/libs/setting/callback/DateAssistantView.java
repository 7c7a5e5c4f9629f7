package com.cyvaza.libs.setting.callback;

/**
 * showHelperState gets the server's raw type; onHelperStateSet only ever gets 1 or 2.
 */
public interface DateAssistantView {

    /**
     * 报错、获取失败
     *
     * @param errorMsg
     */
    void onQueryHelperFailed(String errorMsg);

    /**
     * 更新 UI
     *
     * @param stateType
     */
    void showHelperState(int stateType);

    /**
     * UI 变化成功
     *
     * @param helperState 1 或 2
     */
    void onHelperStateSet(int helperState);

    /**
     * 设置失败
     *
     * @param errorMsg
     */
    void onSetHelperFailed(String errorMsg);
}
