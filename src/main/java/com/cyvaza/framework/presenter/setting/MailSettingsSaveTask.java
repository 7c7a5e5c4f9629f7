package com.cyvaza.framework.presenter.setting;

import com.cyvaza.framework.callback.SaveResultView;

/** The profile fields' save (Api/Userinfo/updateInfo) under the package the own photo page names: the settings task itself. */
public class MailSettingsSaveTask extends com.cyvaza.framework.tasks.settings.MailSettingsSaveTask {

    public MailSettingsSaveTask(SaveResultView view) {
        super(view);
    }
}
