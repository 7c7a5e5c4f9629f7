package com.cyvaza.adventure.contract;

/** {@link com.cyvaza.adventure.callback.task.TaskBackListener} under the name the user task row uses. */
public interface TaskBackContract {

    interface TaskBackListener extends com.cyvaza.adventure.callback.task.TaskBackListener {
    }
}
