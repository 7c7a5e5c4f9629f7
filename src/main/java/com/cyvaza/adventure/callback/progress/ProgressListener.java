package com.cyvaza.adventure.callback.progress;

/** A task row's progress while its take-task request is out. */
public interface ProgressListener {

    void needShowProgress();

    void needDismissProgress();
}
