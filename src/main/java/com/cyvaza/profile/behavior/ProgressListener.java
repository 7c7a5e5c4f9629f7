package com.cyvaza.profile.behavior;

/** A page whose request shows its progress while it runs, and hears when it has ended. */
public interface ProgressListener extends com.cyvaza.framework.callback.ProgressListener {

    void onFinishedLoading();
}
