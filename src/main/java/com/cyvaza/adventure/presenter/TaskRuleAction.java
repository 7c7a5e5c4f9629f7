package com.cyvaza.adventure.presenter;

import com.cyvaza.adventure.callback.progress.ProgressListener;
import com.cyvaza.adventure.callback.task.TaskBackListener;

/** {@link TaskAction} for a rule task: the row gives whether the task is a user's (0 a system task). */
public class TaskRuleAction extends TaskAction {

    public <H extends ProgressListener & TaskBackListener> TaskRuleAction(H holder, String taskId, int isRule) {
        super(holder, holder, taskId, String.valueOf(isRule));
    }
}
