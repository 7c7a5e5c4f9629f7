package com.cyvaza.framework.net.user;

import com.cyvaza.framework.callback.SaveResultView;

/**
 * The profile fields' save (Api/Userinfo/updateInfo) under the package the complete-info rows
 * name: the settings task itself.
 */
public class MailSettingsSaveTask extends com.cyvaza.framework.tasks.settings.MailSettingsSaveTask {

    public MailSettingsSaveTask(SaveResultView view) {
        super(view);
    }
}
