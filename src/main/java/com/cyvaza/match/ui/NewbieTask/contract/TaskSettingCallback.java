/*
 * Activity-side outcome of saveStatus: result 1 or 2, or an error message.
 */
package com.cyvaza.match.ui.NewbieTask.contract;

/**
 * 契约类：设置交友助手的回调
 */
public interface TaskSettingCallback {

    void onSuccess(int result);

    void onError(String toast);
}
