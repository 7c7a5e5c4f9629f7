package com.cyvaza.framework.callback;

import java.util.Map;

/**
 * A page that saves profile fields (MailSettingsSaveTask): the progress while it is sent, and the
 * saved fields (key, value) or the failure when the answer is in.
 */
public interface SaveResultView {

    void needShowProgress();

    void needDismissProgress();

    void onUpdateUserBackSuccess(String message, Map<String, String> params);

    void onUpdateUserBackFail(String message);
}
