package com.cyvaza.libs.setting.callback;

/**
 * 注销账户操作回调
 */
public interface DeleteAccountView {
    /**
     * 注销账户成功
     */
    void onDeleteSucceeded();

    /**
     * 注销账户失败
     */
    void onDeleteFailed(String errorMsg);
}
