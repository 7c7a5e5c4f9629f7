package com.cyvaza.adventure.callback.task;

import com.cyvaza.framework.beans.task.TaskAcceptedBean;

/**
 * A task row's answer to taking a task: taken (the task page opens), or the server's word first
 * (a popup with a button, e.g. the task was taken before).
 */
public interface TaskBackListener {

    void onReceiveTaskBackAccepted(TaskAcceptedBean acceptedBean);

    void onReceiveTaskSuccess();
}
