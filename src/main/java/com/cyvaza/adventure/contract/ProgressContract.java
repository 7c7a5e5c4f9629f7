package com.cyvaza.adventure.contract;

/** {@link com.cyvaza.adventure.callback.progress.ProgressListener} under the name the user task row uses. */
public interface ProgressContract {

    interface ProgressListener extends com.cyvaza.adventure.callback.progress.ProgressListener {
    }
}
