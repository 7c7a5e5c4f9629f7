/*
 * Delivers a loaded SendLimitBean, or an error message if loading failed.
 */
package com.cyvaza.libs.setting.view;

import com.cyvaza.libs.setting.bean.SendLimitBean;

public interface SendLimitView {
    void onSendLimitLoaded(SendLimitBean sendLimitBean);
    void onSendLimitError(String error);
}
