package com.cyvaza.match.ui.NewbieTask.callback;

/** {@link com.cyvaza.match.ui.NewbieTask.contract.TaskSettingCallback} under the package the second newbie task page implements it from. */
public interface TaskSettingCallback extends com.cyvaza.match.ui.NewbieTask.contract.TaskSettingCallback {
}
